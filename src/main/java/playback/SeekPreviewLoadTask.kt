package playback

import app.garvorix.GarvoRixFrame
import app.garvorix.GarvoRixSheet
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The seek preview's load, started on [preview]'s scope for each scrub position (kind 0): the
 * frame of [positionMs] in [sheet], shown while [key] is still the preview's key.
 */
class SeekPreviewLoadTask(
    val preview: PlaybackSession,
    val key: String,
    val sheet: GarvoRixSheet,
    val positionMs: Long,
    val completion: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> loadFrame(preview, key, sheet, positionMs)
        }
    }
}

/**
 * Shows the frame for a position, but only if this request is still current when the lookup
 * finishes.
 */
private suspend fun loadFrame(
    preview: PlaybackSession,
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
    if (preview.previewKey == key && preview.previewSource == sheet) {
        preview.previewFrame.value = frame
    }
}
