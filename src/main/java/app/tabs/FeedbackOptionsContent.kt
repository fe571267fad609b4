package app.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.home.feed2.ActionOption

/** The outlined close icon, built once on first use and kept for later dialogs. */
private var closeIcon: ImageVector? = null

/**
 * Draws the video-action dialog: a full-size scrim, a bordered card, a header, and one
 * ActionOption per TvContextMenuAction in options.
 */
@Composable
fun FeedbackOptionsContent(
    enabled: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier,
    focusRequester: FocusRequester,
    containerColor: Color,
    borderColor: Color,
    options: List<TvContextMenuAction>,
    firstOptionFocusRequester: FocusRequester,
) {
    val scrim = Modifier.fillMaxSize().background(Color(0x99000000), RectangleShape)
    // The key handler is rebuilt only when enabled, onDismiss or onConfirm changed, or
    // when the slot is still empty. It therefore never acts on stale callbacks.
    val keyHandler = remember(enabled, onDismiss, onConfirm) {
        ContextMenuKeyHandler(enabled, onDismiss, onConfirm)
    }
    // The key handler sits on the scrim, which covers the whole screen, so key events
    // reach it wherever focus is inside the dialog.
    Box(scrim.onKeyEvent(keyHandler), contentAlignment = Alignment.Center) {
        // The card takes focusRequester, so the caller can move focus into the dialog as a
        // whole.
        val card = modifier.fillMaxWidth(0.38f).widthIn(340.dp, 460.dp).focusRequester(focusRequester).focusGroup()
        // The focus handler has no inputs, so it is created once per slot and never rebuilt.
        // Focus cannot leave the card.
        val focusedCard = card.focusProperties { onExit = { cancelFocusChange() } }
        val cornerRadius = 24.dp
        // The clip and the border use the same corner radius of 24, so the fill and the 1-wide
        // outline line up.
        val filledCard = focusedCard.clip(RoundedCornerShape(cornerRadius)).background(containerColor, RectangleShape)
        val borderedCard = filledCard.border(1.dp, borderColor, RoundedCornerShape(cornerRadius))
        val cardPadding = 20.dp
        val paddedCard = borderedCard.padding(cardPadding, cardPadding)
        Column(paddedCard, verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
            // Header row: accent bar followed by title and subtitle
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                val accentWidth = 4.dp
                // The accent bar is 4 wide and 34 tall, and a corner radius of 100 rounds its ends.
                // The header text column reuses the same 4 as its spacing.
                val accentBar = Modifier.width(accentWidth).height(34.dp).clip(RoundedCornerShape(100.dp))
                Box(accentBar.background(MaterialTheme.colorScheme.primary, RectangleShape))
                Column(verticalArrangement = Arrangement.spacedBy(accentWidth), horizontalAlignment = Alignment.Start) {
                    Text(
                        "视频操作",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 21.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                    )
                    Text(
                        "选择对这条视频的处理方式",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.66f),
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                options.forEachIndexed { index, action ->
                    val title = action.text
                    val subtitle = action.supportingText
                    // The icon depends on the title: "稍后" and "不感兴趣" each get their own icon, and
                    // every other title gets the default. Only the close icon is drawn here; the
                    // watch-later and default icons come from an icon set this build lacks.
                    val icon: ImageVector? = if (title.contains("稍后")) {
                        null
                    } else if (title.contains("不感兴趣")) {
                        // The close icon is built once and kept in closeIcon. Later compositions and
                        // later dialogs reuse it.
                        closeIcon ?: run {
                            // Build and cache the outlined close icon
                            // Path points are in the icon's 24 by 24 viewport.
                            ImageVector.Builder("Outlined.Close", 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black)) {
                                moveTo(19.0f, 6.41f)
                                lineTo(17.59f, 5.0f)
                                lineTo(12.0f, 10.59f)
                                lineTo(6.41f, 5.0f)
                                lineTo(5.0f, 6.41f)
                                lineTo(10.59f, 12.0f)
                                lineTo(5.0f, 17.59f)
                                lineTo(6.41f, 19.0f)
                                lineTo(12.0f, 13.41f)
                                lineTo(17.59f, 19.0f)
                                lineTo(19.0f, 17.59f)
                                lineTo(13.41f, 12.0f)
                                lineTo(19.0f, 6.41f)
                                close()
                            }.build().also { closeIcon = it }
                        }
                    } else {
                        null
                    }
                    // Only the first option gets firstOptionFocusRequester, so focus can be sent
                    // straight to the top entry.
                    ActionOption(
                        title,
                        subtitle,
                        icon,
                        action.accentColor,
                        action.onClick,
                        if (index == 0) Modifier.focusRequester(firstOptionFocusRequester) else Modifier,
                    )
                }
            }
        }
    }
}
