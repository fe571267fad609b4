package app.home.feed2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import app.tabs.FeedbackOptionsContent
import app.tabs.TvContextMenuAction

/**
 * The video-action sheet: a full-size scrim under a bordered card with a header and one option per
 * entry of [options]. Back on the scrim calls [onDismiss], a confirm key that no option took calls
 * [onDismissRequest]. Only the first option takes [firstOptionFocusRequester], so focus can be
 * sent straight to the top entry; it goes there when the sheet opens.
 */
@Composable
internal fun VideoActionSheet(
    options: List<TvContextMenuAction>,
    onDismiss: () -> Unit,
    modifier: Modifier,
    focusRequester: FocusRequester?,
    firstOptionFocusRequester: FocusRequester?,
    visible: Boolean,
    onDismissRequest: () -> Unit
) {
    if (!visible) return
    val cardFocus = focusRequester ?: remember { FocusRequester() }
    val firstFocus = firstOptionFocusRequester ?: remember { FocusRequester() }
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

/** One option: an accent dot, the icon when there is one, the title and its hint line. */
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
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = ButtonDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.06f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black
        )
    ) {
        Box(Modifier.width(8.dp).height(8.dp).clip(RoundedCornerShape(100)).background(accentColor))
        if (icon != null) {
            Icon(icon, null, Modifier.padding(start = 12.dp).size(20.dp), tint = accentColor)
        }
        Column(Modifier.padding(start = 12.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(title, fontSize = 16.sp, fontWeight = FontWeight.Medium, maxLines = 1)
            Text(subtitle, fontSize = 12.sp, maxLines = 2)
        }
    }
}
