package app.publisher

fun createBitmapPainter(value: u1.f_2, filterQuality: Int): z1.a_2 {
    val bitmap = value.a
    // Width goes in the high 32 bits and height in the low 32. The mask stops a negative height
    // from sign-extending over the width. A 1920 by 1080 bitmap packs to (1920 shl 32) or 1080.
    val painter = z1.a_2(value, (bitmap.getWidth().toLong() shl 32) or (bitmap.getHeight().toLong() and 4294967295L))
    painter.v = filterQuality
    return painter
}
