package playback

/** Auto-next is off: nothing follows. */
data object AutoNextDisabled : DetailTarget
