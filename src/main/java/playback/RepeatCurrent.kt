package playback

/** The current item plays again. */
data object RepeatCurrent : DetailTarget
