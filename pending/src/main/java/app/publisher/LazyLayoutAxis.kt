package app.publisher

import animation.g1_2

fun mainAxisSize(layoutInfo: d0.q_2, orientation: g1_2): Int {
    // The packed value holds one size in the high 32 bits and the other in the low 32, and
    // Vertical reads the low half. For example, o = (1080 shl 32) or 1920 gives 1920 for Vertical
    // and 1080 otherwise.
    return (if (orientation == g1_2.Vertical) layoutInfo.o and 0xffffffffL else layoutInfo.o shr 32).toInt()
}
