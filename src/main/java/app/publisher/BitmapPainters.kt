package app.publisher

import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

fun createBitmapPainter(value: ImageBitmap, filterQuality: FilterQuality): BitmapPainter {
    val bitmap = value.asAndroidBitmap()
    // The source size is the whole bitmap, packed by IntSize with the width in the high 32 bits
    // and the height in the low 32.
    val painter = BitmapPainter(value, IntOffset.Zero, IntSize(bitmap.getWidth(), bitmap.getHeight()), filterQuality)
    return painter
}
