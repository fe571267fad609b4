package app.tabs

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.runtime.State

// Every variant applies the same scale to both axes.
internal class ScaleLayerBlock(
  variant: Int,
  private val scaleState: State<Float>,
): Function1<GraphicsLayerScope, Unit> { override fun invoke(layer: GraphicsLayerScope) {
  // A scale of 1 leaves the content at its laid-out size.
  layer.scaleX = scaleState.value
  layer.scaleY = scaleState.value
} }
