// Stand-in for androidx.tv:tv-material, which no registry here serves: only the members this app calls.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** Defaults of the clickable Surface; a focused surface takes the inverse colors and grows a little. */
object ClickableSurfaceDefaults {
    /**
     * Unlike tv-material, takes no disabled or focused-disabled shape, so a disabled surface gets
     * its rest or focused shape.
     */
    @Composable
    @ReadOnlyComposable
    fun shape(
        shape: Shape = MaterialTheme.shapes.medium,
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
    ): ClickableSurfaceShape = ClickableSurfaceShape(shape, focusedShape, pressedShape)

    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surface,
        contentColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContainerColor: Color = MaterialTheme.colorScheme.inverseSurface,
        focusedContentColor: Color = MaterialTheme.colorScheme.inverseOnSurface,
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
        disabledContainerColor: Color = containerColor.copy(alpha = 0.4f),
        disabledContentColor: Color = contentColor.copy(alpha = 0.6f),
    ): ClickableSurfaceColors = ClickableSurfaceColors(
        containerColor,
        contentColor,
        focusedContainerColor,
        focusedContentColor,
        pressedContainerColor,
        pressedContentColor,
        disabledContainerColor,
        disabledContentColor,
    )

    /**
     * Scale and border likewise lack tv-material's disabled values, so a disabled surface keeps
     * the rest ones.
     */
    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
    ): ClickableSurfaceScale = ClickableSurfaceScale(scale, focusedScale, pressedScale)

    fun border(
        border: Border = Border.None,
        focusedBorder: Border = border,
        pressedBorder: Border = focusedBorder,
    ): ClickableSurfaceBorder = ClickableSurfaceBorder(border, focusedBorder, pressedBorder)

    fun glow(
        glow: Glow = Glow.None,
        focusedGlow: Glow = glow,
        pressedGlow: Glow = glow,
    ): ClickableSurfaceGlow = ClickableSurfaceGlow(glow, focusedGlow, pressedGlow)
}
