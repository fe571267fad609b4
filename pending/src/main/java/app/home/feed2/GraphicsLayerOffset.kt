package app.home.feed2

import u1.a0_2
import u1.l0_2

class GraphicsLayerOffset(
    val base: Int,
    val offset: Int
) : (Any?) -> Any? {

    override fun invoke(graphicsLayer: Any?): Any? {
        val scope = graphicsLayer as a0_2
        // For example, base 120 and offset 40 pass 80f to q. An offset above base gives a negative
        // value.
        val value = (base - offset).toFloat()
        (scope as l0_2).q(value)
        return Unit
    }
}
