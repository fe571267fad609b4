package playback

/** Auto-next is on but nothing is left to play. */
data object NoNextItem : DetailTarget
