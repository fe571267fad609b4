package app.home.feed2

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerOffset(
    val base: Int,
    val offset: Int
) : (Any?) -> Any? {

    override fun invoke(graphicsLayer: Any?): Any? {
        val scope = graphicsLayer as GraphicsLayerScope
        // For example, base 120 and offset 40 set translationX to 80f. An offset above base gives
        // a negative value.
        val value = (base - offset).toFloat()
        scope.translationX = value
        return Unit
    }
}
