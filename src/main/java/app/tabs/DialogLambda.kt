/*
 * Serves three composable pieces from one function object selected by kind. Kind 0 shows content
 * as 15 sp text whose colour follows selected, kind 1 builds a scroll modifier over a
 * TextFieldScrollerPosition, and any other kind draws a fixed settings row. invoke forwards its
 * three arguments as the value or modifier, the Composer and the changed flags. For kind 1 the
 * position's offset is the scroll state, and the direction is reversed for vertical positions and
 * for horizontal ones in left-to-right layouts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tabs

import actions.ClickAction
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.flow.BlockRenderer

class DialogLambda(
    val content: Any?,
    val selected: Boolean,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds kind 2, so content is the Modifier used by the settings row.
     */
    constructor(selected: Boolean, content: Modifier) : this(content, selected, 2)

    /**
     * Reads content as the String to show; selected switches between the two fixed colours.
     */
    private val textContent: @Composable (Any?) -> Unit = {
        val text = content as String
        Text(
            text, color = Color(if (selected) 4284573293L else 3723162360L), fontSize = 15.sp,
            lineHeight = 22.sp
        )
    }

    // A composed modifier's factory returns its modifier, so the compiler gives it no restart
    // group of its own and it is called as a plain function of the composer and changed flags.
    private val scrollModifier: @Composable Modifier.() -> Modifier = {
        val tabStripState = content as TextFieldScrollerPosition
        val layoutDirection = LocalLayoutDirection.current
        val isRtl = layoutDirection == LayoutDirection.Rtl
        val reverseDirection = tabStripState.orientation == Orientation.Vertical || !isRtl
        // Rebuilt when tabStripState changes, or on first composition.
        val deltaCallback = remember(tabStripState) {
            { delta: Float ->
                // The new offset is kept within 0..maximum; the part of delta that moved it is
                // returned as consumed.
                val newOffset = tabStripState.offset + delta
                // For example, with offset 10 and maximum 50: delta 50 gives 40, delta -30 gives
                // -10, and delta 5 gives 5.
                val consumed = when {
                    newOffset > tabStripState.maximum -> tabStripState.maximum - tabStripState.offset
                    newOffset < 0f -> -tabStripState.offset
                    else -> delta
                }
                // Only the consumed part is applied, which keeps offset within the range, and the
                // return reports how much of the delta was used.
                tabStripState.offset += consumed
                consumed
            }
        }
        val deltaState = rememberUpdatedState(deltaCallback)
        val scrollableState = remember { ScrollableState { deltaState.value.invoke(it) } }
        val wrappedState = remember(scrollableState, tabStripState) {
            // The ScrollableState is remembered once and reads the callback through
            // rememberUpdatedState, so it calls the callback from the latest composition. This
            // wrapper delegates scrolling to it and only adds the two can-scroll flags, and it is
            // rebuilt when either the state or the position changes.
            object : ScrollableState by scrollableState {
                override val canScrollForward by derivedStateOf { tabStripState.offset < tabStripState.maximum }
                override val canScrollBackward by derivedStateOf { tabStripState.offset > 0f }
            }
        }
        // Scrolling is only enabled when selected and there is room to scroll.
        val scrollModifier = Modifier.scrollable(
            wrappedState,
            tabStripState.orientation,
            selected && tabStripState.maximum != 0.0f,
            reverseDirection
        )
        scrollModifier
    }

    /**
     * The click action is remembered, so the row gets the same instance on each recomposition.
     */
    private val infoRow: @Composable (Any?) -> Unit = {
        val modifier = content as Modifier
        val onClick = remember { ClickAction(22) }
        BlockRenderer.SettingsRow(
            "构建类型",
            "用于区分 debug / release。",
            "release",
            selected,
            modifier,
            false,
            onClick as Function0<Unit>,
        )
    }

    /**
     * p1 is the text or modifier, p2 the Composer and p3 the changed flags. Kinds 0 and 2 return
     * Unit, and kind 1 returns the built modifier.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                (textContent as ComposableLambda).invoke(p1, p2 as Composer, p3 as Int)
                return Unit
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val factory = scrollModifier as (Modifier, Composer, Int) -> Modifier
                return factory.invoke(p1 as Modifier, p2 as Composer, p3 as Int)
            }

            else -> {
                (infoRow as ComposableLambda).invoke(p1, p2 as Composer, p3 as Int)
                return Unit
            }
        }
    }
}
