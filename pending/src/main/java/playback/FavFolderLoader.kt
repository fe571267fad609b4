package playback

import app.garvorix.GarvoRixFrame
import app.garvorix.GarvoRixSheet
import kotlinx.coroutines.delay

/**
 * Shows the frame for a position, but only if this request is still current when the lookup
 * finishes.
 */
private suspend fun loadFrame(
    preview: GarvoRixPreview,
    key: String,
    sheet: GarvoRixSheet,
    position: Long,
) {
    // The short wait before the lookup means a newer request can replace this one first, and then
    // this result is dropped.
    delay(80L)
    // A failed lookup publishes null, which clears any earlier frame.
    val frame: GarvoRixFrame? = runCatching { sheet.getFrame(position) }.getOrNull()
    // Publish only if the request is still the current one.
    if (preview.currentKey() == key && preview.sheet == sheet) {
        preview.frame.value = frame
    }
}
