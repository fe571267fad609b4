// Stand-in for androidx.tv:tv-material, which no registry here serves: only the members this app calls.
package androidx.tv.material3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A focusable, clickable surface. Its shape, colors, scale, border and glow follow its state:
 * disabled, pressed, focused or at rest. The content color reaches Text and Icon inside.
 */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tonalElevation: Dp = 0.dp,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    glow: ClickableSurfaceGlow = ClickableSurfaceDefaults.glow(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val pressed by source.collectIsPressedAsState()
    // A focused, disabled surface takes focusedShape here, where tv-material would use its
    // focused-disabled shape.
    val currentShape = when {
        pressed && enabled -> shape.pressedShape
        focused -> shape.focusedShape
        else -> shape.shape
    }
    val containerColor = when {
        !enabled -> colors.disabledContainerColor
        pressed -> colors.pressedContainerColor
        focused -> colors.focusedContainerColor
        else -> colors.containerColor
    }
    val contentColor = when {
        !enabled -> colors.disabledContentColor
        pressed -> colors.pressedContentColor
        focused -> colors.focusedContentColor
        else -> colors.contentColor
    }
    val currentScale = when {
        !enabled -> scale.scale
        pressed -> scale.pressedScale
        focused -> scale.focusedScale
        else -> scale.scale
    }
    val currentBorder = when {
        !enabled -> border.border
        pressed -> border.pressedBorder
        focused -> border.focusedBorder
        else -> border.border
    }
    val currentGlow = when {
        !enabled -> glow.glow
        pressed -> glow.pressedGlow
        focused -> glow.focusedGlow
        else -> glow.glow
    }
    // Here tonalElevation only deepens the shadow, while in tv-material it tints the container
    // color instead.
    Box(
        modifier = modifier
            .graphicsLayer {
                scaleX = currentScale
                scaleY = currentScale
            }
            .shadow(
                elevation = currentGlow.elevation + tonalElevation,
                shape = currentShape,
                clip = false,
                ambientColor = currentGlow.elevationColor,
                spotColor = currentGlow.elevationColor,
            )
            .border(currentBorder.border, currentBorder.shape)
            .background(containerColor, currentShape)
            .clip(currentShape)
            // A disabled surface stays focusable, as tv-material's does; only its click is refused.
            .clickable(
                interactionSource = source,
                indication = null,
                role = Role.Button,
                onClick = { if (enabled) onClick() },
            ),
        propagateMinConstraints = true,
    ) {
        // tv-material provides its own LocalContentColor; this stub provides Compose material's,
        // which is the one its Icon reads.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
    }
}
