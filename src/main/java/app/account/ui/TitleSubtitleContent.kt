/*
 * Composable body for a full-width row with a one-line subtitle on the left and a title on the
 * right, sized and padded by `compact`. `invoke` runs `rowContent` with the composer unless the
 * changed flags allow skipping. Colours arrive as packed Long values, and `highlightState`
 * switches the subtitle between SemiBold and Medium.
 */
package app.account.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class TitleSubtitleContent(
    @JvmField val compact: Boolean,
    @JvmField val titleText: String,
    @JvmField val titleColor: Long,
    @JvmField val subtitleText: String,
    @JvmField val subtitleColor: Long,
    @JvmField val highlightState: MutableState<*>,
) : (Any?, Any?, Any?) -> Any? {
    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = p3 as Int
        // The first argument is never read; only the changed flags decide whether the row runs or
        // its group is skipped.
        val shouldRender = (changed and 0x11) != 16
        if (composer.shouldExecute(shouldRender, changed and 1)) {
            (rowContent as ComposableLambda).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    // Row node holding the text column and the trailing text. Colours are packed colour values.
    private val rowContent: @Composable () -> Unit = {
        val horizontalPadding = if (compact) 14f else 18f
        val verticalPadding = if (compact) 8f else 14f
        Row(
            Modifier.fillMaxWidth(1f).padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Column node taking the remaining width
            Column(Modifier.weight(1.0f, true), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                // Compact mode shrinks the subtitle from 15 to 14 sp. Row padding is 14 by 8 dp in
                // compact mode and 18 by 14 dp otherwise.
                val subtitleSize = if (compact) 14.sp else 15.sp
                // highlightState.value must hold a Boolean or the cast throws. True selects
                // SemiBold, false selects Medium.
                val subtitleWeight = if (highlightState.value as Boolean) {
                    FontWeight.SemiBold
                } else {
                    FontWeight.Medium
                }
                // The subtitle is clipped to one line with an ellipsis. Its weighted Column only
                // gets the width left after the spacer and title are measured, so the title keeps
                // its space.
                Text(
                    subtitleText,
                    color = Color(subtitleColor.toULong()),
                    fontSize = subtitleSize,
                    fontWeight = subtitleWeight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // A fixed 14 dp gap separates the subtitle column from the title.
            Spacer(Modifier.width(14.dp))
            val titleSize = (if (compact) 12 else 13).sp
            // The title is always Medium weight, at 12 sp in compact mode and 13 sp otherwise, and
            // unlike the subtitle it has no line limit.
            Text(titleText, color = Color(titleColor.toULong()), fontSize = titleSize, fontWeight = FontWeight.Medium)
        }
    }
}
