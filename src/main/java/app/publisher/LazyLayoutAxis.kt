package app.publisher

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo

fun mainAxisSize(layoutInfo: LazyGridLayoutInfo, orientation: Orientation): Int {
    // The packed value holds one size in the high 32 bits and the other in the low 32, and
    // Vertical reads the low half. For example, packedValue = (1080 shl 32) or 1920 gives 1920 for Vertical
    // and 1080 otherwise.
    return (if (orientation == Orientation.Vertical) layoutInfo.viewportSize.packedValue and 0xffffffffL else layoutInfo.viewportSize.packedValue shr 32).toInt()
}
