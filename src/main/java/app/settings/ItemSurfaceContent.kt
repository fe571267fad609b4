/*
 * Draws a selectable row inside a Box-scoped surface, with a title, a subtitle shown only when
 * unselected, and a rounded badge on the right. invoke either composes the row or, when the change
 * flags allow it, skips to the end of its group. The selected flag fixed at construction sets
 * every size and spacing. The badge text weight follows selectedState, which is read during
 * composition.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ItemSurfaceContent(
    val selected: Boolean,
    val backgroundColor: Long,
    val firstText: String,
    val firstColor: Long,
    val secondText: String,
    val secondColor: Long,
    val thirdText: String,
    val thirdColor: Long,
    selectedState: MutableState<*>
) : Function3<BoxScope, Composer, Int, Unit> {
    /**
     * Exposed as read-only State, and its value must be a Boolean because the badge casts it when
     * composing.
     */
    val selectedState: State<*> = selectedState

    @OptIn(InternalComposeApi::class)
    override fun invoke(
        surfaceScope: BoxScope,
        composer: Composer,
        changed: Int
    ) {
        // Unless bits 0 and 4 of changed read exactly 16 (bit 4 set, bit 0 clear), the row is
        // always composed. For 16, the composer decides. For example, changed 17 or 0 composes,
        // while 16 may skip.
        if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            (rowContent as ComposableLambda).invoke(composer, 0)
        } else {
            // A skip must still move past the group, so the composer's position matches what was
            // composed before.
            composer.skipToGroupEnd()
        }
    }

    // The colours are packed colour values.
    private val rowContent: @Composable () -> Unit = {
        val modifier = Modifier
        val itemHeight = if (selected) 44.0f else 62.0f
        val itemPadding = if (selected) 14.0f else 16.0f
        val rowModifier = modifier.fillMaxWidth(1.0f).height(itemHeight.dp).padding(horizontal = itemPadding.dp)

        // Row node: text column on the left, badge on the right.
        Row(rowModifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // Column node holding the title and the optional subtitle.
            // Weight 1 with fill makes the column take all width the badge leaves, so SpaceBetween
            // pins the badge to the right edge.
            Column(
                Modifier.weight(1.0f, true),
                verticalArrangement = Arrangement.spacedBy((if (selected) 1.0f else 2.0f).dp),
                horizontalAlignment = Alignment.Start
            ) {
                val titleSize = if (selected) 13.sp else 15.sp
                val defaultWeight = FontWeight.Medium
                // toULong keeps the Long's bit pattern, so a packed colour stored as a negative
                // Long reaches Color unchanged.
                Text(firstText, color = Color(firstColor.toULong()), fontSize = titleSize, fontWeight = defaultWeight)
                // The subtitle is drawn only when the row is not selected.
                if (!selected) {
                    val space = if (selected) 9.sp else 11.sp
                    Text(
                        secondText,
                        color = Color(secondColor.toULong()),
                        fontSize = space,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // Box node: rounded badge with the third text.
            val badgeShape = RoundedCornerShape(999.dp)
            // Selected rows use tighter badge padding, 10 by 5 dp instead of 12 by 6.
            val horizontalPadding = if (selected) 10.0f else 12.0f
            val verticalPadding = if (selected) 5.0f else 6.0f
            // Background is applied before padding, so the coloured pill also covers the padded
            // area around the text.
            val badgeModifier = modifier
                .background(Color(backgroundColor.toULong()), badgeShape)
                .padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp)
            Box(badgeModifier, contentAlignment = Alignment.TopStart) {
                val size = if (selected) 11.sp else 13.sp
                // The weight follows the state, not the selected field, so it can change to
                // SemiBold without a new instance of this class.
                val style = if (selectedState.value as Boolean) FontWeight.SemiBold else FontWeight.Medium
                Text(thirdText, color = Color(thirdColor.toULong()), fontSize = size, fontWeight = style)
            }
        }
    }
}
