/*
 * Maps a playback time to one thumbnail cell in a set of sprite sheets. getFrame binary-searches
 * the frame times, splits the frame index into a sheet index and a position in the columns × rows
 * grid, decodes that sheet's bytes through a two-entry cache, and returns the cell's rectangle.
 * downloadBytes fetches one sheet's bytes over HTTP, and clearCache empties the decode cache.
 */
package app.garvorix

import android.graphics.Bitmap
import android.graphics.Rect
import app.cache.GarvoRixCache
import app.network.ApiClient
import java.io.IOException
import okhttp3.Request

class GarvoRixSheet(
    val frameTimesMs: List<Long>,
    val spriteBitmaps: ArrayList<ByteArray>,
    val columns: Int,
    val rows: Int,
    val aspectWidth: Int,
    val aspectHeight: Int
) {
    private val cache: GarvoRixCache = GarvoRixCache(2)

    /**
     * Throws IllegalStateException when there are no frame times or sheets, or the grid has no
     * columns or rows; negative times are treated as 0.
     */
    suspend fun getFrame(timeMs: Long): GarvoRixFrame {
        var timeMs = timeMs
        if (this.frameTimesMs.isEmpty() || this.spriteBitmaps.isEmpty()) {
            throw IllegalStateException("garvorix is not ready")
        } else if (this.columns <= 0 || this.rows <= 0) {
            throw IllegalStateException("garvorix is not ready")
        } else {
            if (timeMs < 0) {
                timeMs = 0
            }
            // Index of the first frame at or after timeMs.
            var low = 0
            if (!this.frameTimesMs.isEmpty()) {
                var high: Int = this.frameTimesMs.size - 1
                // A time after the last frame ends on the last index; for times [0, 1000, 2000],
                // 1500 gives index 2.
                while (low < high) {
                    var mid: Int = ((high - low) / 2) + low
                    if (this.frameTimesMs[mid] < timeMs) {
                        low = mid + 1
                    } else {
                        high = mid
                    }
                }
            }
            var framesPerSheet: Int = this.columns * this.rows
            if (framesPerSheet < 1) {
                framesPerSheet = 1
            }
            // With 5 columns and 4 rows, 20 frames fit per sheet, so index 47 is sheet 2, cell 7;
            // an index past the last sheet is clamped to that sheet.
            var sheetIndex: Int = (low / framesPerSheet).coerceIn(0, this.spriteBitmaps.lastIndex)
            var indexInSheet = (low % framesPerSheet).coerceIn(0, framesPerSheet - 1)

            val sheetBitmap: Bitmap = cache.getOrDecode(sheetIndex, this.spriteBitmaps[sheetIndex])

            // Cells are the sheet size divided by the grid, at least 1 px; cell 7 in 5 columns
            // sits at column 2, row 1.
            val frameWidth: Int = (sheetBitmap.width / this.columns).coerceAtLeast(1)
            val frameHeight: Int = (sheetBitmap.height / this.rows).coerceAtLeast(1)
            val left: Int = (indexInSheet % this.columns) * frameWidth
            val top: Int = (indexInSheet / this.columns) * frameHeight
            return GarvoRixFrame(srcRect = Rect(left, top, left + frameWidth, top + frameHeight), spriteSheet = sheetBitmap, aspectWidth = this.aspectWidth, aspectHeight = this.aspectHeight)
        }
    }

    fun clearCache() {
        // Both stores are cleared under the cache lock, so a concurrent decode cannot leave them
        // out of step.
        synchronized(this.cache.lock) {
            this.cache.bitmaps.evictAll()
            this.cache.entries.clear()
        }
    }

    companion object {
        /**
         * Downloads one sprite sheet image; a status other than 2xx throws.
         */
        fun downloadBytes(url: String): ByteArray? =
            ApiClient.okHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                // A response with no body returns null.
                response.body?.bytes()
            }
    }
}
