/*
 * Fetches a video page's seek-preview data, downloads its sprite images and installs the built
 * GarvoRixSheet as the session's preview source. The fetch runs on the IO dispatcher and the
 * images download concurrently. The session's bvid and cid are checked after the fetch and again
 * after the build, so a stale result never replaces a newer page's preview.
 */
package app.garvorix

import android.util.Log
import app.diagnostics.DiagnosticLog
import com.dalnedex.app.data.model.response.GarvorixData
import com.dalnedex.app.data.repository.LiveAndGarvorixFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import playback.PlaybackSession

/**
 * Loads page [cid] of [bvid]'s seek-preview sheet into this preview, while the page is still the
 * one playing.
 */
suspend fun PlaybackSession.loadGarvorixSheet(
    bvid: String,
    cid: Long,
) {
    val garvorix =
        withContext(Dispatchers.IO) {
            LiveAndGarvorixFetcher().fetchGarvorix(bvid, cid)
        }
    if (garvorix == null || !isCurrent(bvid, cid)) {
        return
    }
    val sheet = coroutineScope { buildGarvoRixSheet(garvorix) }
    if (sheet == null) return
    // The selection may have changed while the sheet was being built
    if (!isCurrent(bvid, cid)) {
        sheet.clearCache()
        return
    }

    // The replaced sheet's cache is cleared before the swap, and previewKey records which page the
    // new sheet belongs to.
    previewSource?.clearCache()
    previewSource = sheet
    previewKey = "$bvid:$cid"
}

suspend fun CoroutineScope.buildGarvoRixSheet(data: GarvorixData): GarvoRixSheet? {
    val scope = this
    val imageUrls = data.image
        .map { raw ->
            val value = raw.trim()
            when {
                value.startsWith("//") -> "https:$value"
                value.startsWith("http://") -> "https://" + value.removePrefix("http://")
                value.startsWith("https://") -> value
                value.isBlank() -> ""
                else -> "https://$value"
            }
        }
        .filter { !it.isBlank() }
        .distinct()
    if (imageUrls.isEmpty()) return null

    var index: List<Long> = emptyList()
    // Fewer than two timestamps count as none, so no sheet is built.
    val times = data.index.takeIf { it.size > 1 }
        ?.sorted()
        ?.filter { it >= 0L }
        ?: index
    if (times.isNotEmpty()) {
        // A last value from 1 to 199999 is read as seconds, so a last of 120 scales every entry,
        // 120 becoming 120000; larger values are kept as they are.
        val last = times.lastOrNull() ?: 0L
        // Timestamps given in seconds are converted to milliseconds.
        index = if (last in 1L until 200000L) times.map { it * 1000L } else times
    }
    if (index.isEmpty()) return null

    val images = imageUrls
        .map { url -> scope.async(Dispatchers.IO, block = GarvoRixDownloadCoroutine(0, url)) }
        .awaitAll()
    // One failed download drops the whole sheet, and the failure is logged with the image count.
    if (images.any { it == null }) {
        val message = "download garvorix images failed: total=${images.size}"
        Log.w("GarvoRix", message)
        if (DiagnosticLog.isEnabled("W")) {
            DiagnosticLog.log("W", "GarvoRix", message)
        }
        return null
    }

    return GarvoRixSheet(
        index,
        images.mapTo(ArrayList()) { it as ByteArray },
        data.img_x_len.takeIf { it > 0 } ?: 10,
        data.img_y_len.takeIf { it > 0 } ?: 10,
        data.img_x_size.takeIf { it > 0 } ?: 160,
        data.img_y_size.takeIf { it > 0 } ?: 90,
    )
}
