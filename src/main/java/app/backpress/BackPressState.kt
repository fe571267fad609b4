package app.backpress

import kotlinx.coroutines.Job

/** The job running for a back-press handler, cancelled and cleared when its effect is disposed. */
class BackPressState {
    var job: Job? = null
}
