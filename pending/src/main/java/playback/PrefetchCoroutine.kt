/*
 * Runs one of two PlayerController tasks on the background dispatcher: kind 0 applies the selected
 * quality, and any other kind saves the current position to history.
 */
package playback

import app.coroutines.AppDispatchers
import kotlinx.coroutines.withContext

internal class PrefetchCoroutine(
    private val controller: PlayerController,
    private val kind: Int
) {
    suspend fun run() {
        when (kind) {
            0 -> withContext(AppDispatchers.background) { controller.applySelectedQualityAsync() }
            else -> withContext(AppDispatchers.background) { controller.saveCurrentPositionToHistoryAsync() }
        }
    }
}
