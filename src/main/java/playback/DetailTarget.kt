package playback

/**
 * What plays after the current item ends: another page, a related video, the same item again,
 * nothing, or auto-next turned off.
 */
sealed interface DetailTarget
