package playback

import kotlinx.coroutines.Job

/**
 * A pending retry of a failed source; a new load cancels it.
 */
class RetrySync {
    var job: Job? = null

    fun cancel() {
        job?.cancel()
        job = null
    }
}
