package playback

import kotlinx.coroutines.Job

/**
 * Holds the pending quality switch. Each new video bumps [requestEpoch] so a switch started for
 * the previous one is dropped.
 */
class PlaybackQualityController(
    val trace: (String) -> Unit,
) {
    var pendingJob: Job? = null
    var requestEpoch: Long = 0L
}
