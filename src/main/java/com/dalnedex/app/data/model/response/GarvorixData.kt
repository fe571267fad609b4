/*
 * Describes preview thumbnails packed into grid sprite sheets and maps a playback position to one
 * thumbnail. getPreviewInfo picks a global frame number, either by binary search over the index
 * timestamps or, when index is empty, by scaling the position against the duration. It then turns
 * that number into a sheet entry from image plus pixel offsets within a grid of img_x_len columns.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

@Serializable
data class GarvorixData(
    val pvdata: String = "",
    val img_x_len: Int = 10,
    val img_y_len: Int = 10,
    val img_x_size: Int = 160,
    val img_y_size: Int = 90,
    val image: List<String> = emptyList(),
    val index: List<Long> = emptyList()
) {
    /**
     * getPreviewInfo does not call this check and makes its own, looser checks.
     */
    fun isValid(): Boolean {
        return image.isNotEmpty() && index.isNotEmpty() && img_x_size > 0 && img_y_size > 0
    }

    fun getPreviewInfo(positionMs: Long, durationMs: Long? = null): Triple<String, Int, Int>? {
        if (image.isEmpty()) return null
        val framesPerSheet = img_x_len * img_y_len
        if (framesPerSheet <= 0) return null

        val timestampsMs = when {
            index.isEmpty() -> null
            // Example: with index ending at 590 and durationMs 600000, 590 < 300000, so every
            // entry is multiplied by 1000.
            durationMs != null -> {
                val lastValue = index.lastOrNull()
                // Timestamps that look like seconds are scaled to milliseconds
                if (lastValue != null && lastValue > 0 && lastValue < durationMs / 2) {
                    index.map { it * 1000 }
                } else {
                    index
                }
            }
            else -> index
        }

        val globalIndex = if (timestampsMs != null) {
            // Last frame whose timestamp is not after the position
            var left = 0
            var right = timestampsMs.size - 1
            // If positionMs comes before every timestamp, result stays 0, so the first frame is
            // used.
            var result = 0
            while (left <= right) {
                val mid = (left + right) / 2
                if (timestampsMs[mid] <= positionMs) {
                    result = mid
                    left = mid + 1
                } else {
                    right = mid - 1
                }
            }
            result
        } else {
            if (durationMs == null || durationMs <= 0) return null
            val maxFrames = image.size * framesPerSheet
            if (maxFrames <= 0) return null
            // Example: 2 sheets of 100 frames at 30000 of 60000 ms gives progress 0.5 and frame
            // round(0.5 * 199) = 100.
            val progress = (positionMs.toFloat() / durationMs).coerceIn(0f, 1f)
            (progress * (maxFrames - 1)).roundToInt()
        }

        // Frames fill each sheet row by row, so frame 100 with 100 frames per sheet is sheet 1,
        // row 0, column 0.
        val sheetIndex = globalIndex / framesPerSheet
        // An index list with more entries than all the sheets hold can point past the last sheet,
        // which returns null.
        if (sheetIndex >= image.size) return null
        val indexInSheet = globalIndex % framesPerSheet
        val row = indexInSheet / img_x_len
        val col = indexInSheet % img_x_len

        return Triple(
            image[sheetIndex],
            col * img_x_size,
            row * img_y_size
        )
    }
}
