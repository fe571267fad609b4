// Stand-in for androidx.tv:tv-material, which no registry here serves: only the members this app calls.
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A focusable button drawn as a clickable Surface with its content in a centred row. */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // tv-material's Button also takes onLongClick, scale, glow and border; this one takes none of
    // them, so its Surface gets the default scale and no border or glow.
    Surface(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 40.dp),
        enabled = enabled,
        shape = ClickableSurfaceDefaults.shape(shape.shape, shape.focusedShape, shape.pressedShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colors.containerColor,
            contentColor = colors.contentColor,
            focusedContainerColor = colors.focusedContainerColor,
            focusedContentColor = colors.focusedContentColor,
            pressedContainerColor = colors.pressedContainerColor,
            pressedContentColor = colors.pressedContentColor,
        ),
        scale = ClickableSurfaceDefaults.scale(),
        interactionSource = interactionSource,
    ) {
        Row(
            modifier = Modifier.padding(contentPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}
