package app.home.feed2

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.tabs.ContextMenuSurfaceContent
import app.tabs.FeedbackOptionsContent
import app.tabs.TvContextMenuAction

/**
 * The video-action dialog: a full-size scrim under a bordered card with a header and one option
 * per entry of [options]. Back on the scrim calls [onDismiss], a confirm key that no option took
 * calls [onDismissRequest]. Focus goes to the first option when the dialog opens. [title] and
 * [subtitle] name the header; FeedbackOptionsContent draws it with the one pair every caller
 * passes, so they are not read here.
 */
@Composable
internal fun ActionDialog(
    options: List<TvContextMenuAction>,
    onDismiss: () -> Unit,
    modifier: Modifier,
    title: String,
    subtitle: String,
    visible: Boolean,
    onDismissRequest: () -> Unit
) {
    if (!visible) return
    val cardFocus = remember { FocusRequester() }
    val firstFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        firstFocus.requestFocus()
    }
    // The content puts the key handler on the scrim: back calls onDismiss, a confirm key that no
    // option took calls onDismissRequest.
    FeedbackOptionsContent(
        visible,
        onDismissRequest,
        onDismiss,
        modifier,
        cardFocus,
        Color(0xF0202028).value.toLong(),
        Color.White.copy(alpha = 0.12f).value.toLong(),
        options,
        firstFocus
    ).invoke(currentComposer, 0)
}

/**
 * One option: a tv Surface whose content is [ContextMenuSurfaceContent]. Focus changes the panel
 * and text colours and the hint's alpha; the accent colour tints the icon box and the icon.
 */
@Composable
@JvmName("ActionOption")
internal fun ActionOption(
    title: String,
    subtitle: String,
    icon: ImageVector?,
    accentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val focused = remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(16.dp)
    val panel = animateColorAsState(if (focused.value) Color.White else Color.White.copy(alpha = 0.06f))
    val iconBox = animateColorAsState(accentColor.copy(alpha = if (focused.value) 0.22f else 0.16f))
    val iconTint = animateColorAsState(accentColor)
    val text = animateColorAsState(if (focused.value) Color.Black else Color.White)
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().onFocusChanged { focused.value = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = Color.Transparent,
            focusedContentColor = Color.Black
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f)
    ) {
        ContextMenuSurfaceContent(subtitle, shape, panel, iconBox, icon, iconTint, title, text, focused).invoke(this)
    }
}
