/*
 * Maps an integer kind to one of many one-argument bodies, so a single class can serve as many
 * different function objects: digit tests, type-checked no-ops, focus traps, text-field deletion
 * commands, Coil request setup, and feed-item filters and mappers. Each call casts its argument to
 * the type its kind expects and throws ClassCastException on any other type. Kinds 6 and 8 create
 * a second instance (kind 7 or 9) and install it as a focus exit handler. The deletion kinds read
 * a TextFieldPreparedSelection and turn the distance from the selection end to a target offset
 * into a DeleteSurroundingTextCommand, or return null when there is no target.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.home.feed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.findFollowingBreak
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.focus.FocusEnterExitScope
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.emoji2.text.EmojiCompat
import coil.request.ImageRequest
import coil.size.Precision
import coil.transition.Transition
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import app.home.feed2.TodayWatchTransformations
import app.tabs.FeedTab
import com.dalnedex.app.data.model.response.VideoItem

/**
 * Runs one of several small function bodies, selected by [kind].
 */
class LambdaDispatcher(val kind: Int) : (Any?) -> Any? {
    /**
     * Kinds 2, 3, 4, 11, 12, 20 and the else branch only check the argument's type and return a
     * constant.
     */
    override fun invoke(it: Any?): Any? = when (kind) {
        // Only ASCII digits pass, so other Unicode digits give false.
        0 -> (it as Char) in '0'..'9'
        1 -> { (it as SemanticsPropertyReceiver)[SemanticsProperties.SelectableGroup] = Unit; Unit }
        2,3 -> { (it as FeedTab); Unit }
        4 -> { (it as Boolean); Unit }
        5 -> (it as FeedTab).name
        6 -> {
            (it as FocusProperties).onExit = LambdaDispatcher(7) as FocusEnterExitScope.() -> Unit
            Unit
        }
        7,9 -> { (it as FocusEnterExitScope).cancelFocusChange(); Unit }
        8 -> {
            (it as FocusProperties).onExit = LambdaDispatcher(9) as FocusEnterExitScope.() -> Unit
            Unit
        }
        // Gives null when the context element is not a dispatcher.
        10 -> (it as CoroutineContext.Element) as? CoroutineDispatcher
        11 -> { it as TextLayoutResult; Unit }
        12 -> { (it as TextFieldValue); Unit }
        13 -> {
            val state = it as TextFieldPreparedSelection
            val text = state.text
            // The offset is the end of the selection.
            val end = state.selection.end
            val newCursor = if (end > 0) {
                // EmojiCompat is used only when it is configured and fully loaded, and
                // getEmojiStart looks at the character just before the cursor; a negative or null
                // result falls back to code points.
                val pos = (if (EmojiCompat.isConfigured()) EmojiCompat.get().takeIf { it.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED } else null)?.getEmojiStart(text, end - 1)
                if (pos == null || pos < 0) {
                    // Steps back one code point, so a surrogate pair is removed whole: with text
                    // "a😀" and end 3, this gives 1, and 2 chars are deleted.
                    Character.offsetByCodePoints(text, end, -1)
                } else pos
            } else -1
            // When the end is 0 nothing precedes the cursor, so no command is made.
            if (newCursor != -1) DeleteSurroundingTextCommand(end - newCursor, 0) else null
        }
        14 -> {
            val state = it as TextFieldPreparedSelection
            // A result of -1 gives no command; otherwise the chars up to the next break after the
            // cursor are deleted.
            val newPos = state.text.findFollowingBreak(state.selection.end)
            if (newPos != -1) {
                DeleteSurroundingTextCommand(0, newPos - state.selection.end)
            } else null
        }
        15 -> {
            val state = it as TextFieldPreparedSelection
            // Kinds 15 to 18 keep both lengths positive: targets before the cursor are subtracted
            // from the end, and targets after it have the end subtracted from them. With end 10
            // and the previous word at 4, 6 chars are deleted before the cursor.
            val index = state.getPreviousWordOffset()
            index?.let {
                DeleteSurroundingTextCommand(state.selection.end - it.toInt(), 0)
            }
        }
        16 -> {
            val state = it as TextFieldPreparedSelection
            val index = state.getNextWordOffset()
            index?.let {
                DeleteSurroundingTextCommand(0, it.toInt() - state.selection.end)
            }
        }
        17 -> {
            val state = it as TextFieldPreparedSelection
            val index = state.getLineStartByOffset()
            index?.let {
                DeleteSurroundingTextCommand(state.selection.end - it.toInt(), 0)
            }
        }
        18 -> {
            val state = it as TextFieldPreparedSelection
            val index = state.getLineEndByOffset()
            index?.let {
                DeleteSurroundingTextCommand(0, it.toInt() - state.selection.end)
            }
        }
        19 -> {
            val list = it as List<*>
            // The list must hold a Float at index 0 and a Boolean at index 1, where true means
            // vertical.
            val scrollOrientation = if(list[1] as Boolean) Orientation.Vertical
                    else Orientation.Horizontal
            TextFieldScrollerPosition(scrollOrientation, list[0] as Float)
        }
        20 -> {
            it as Int; false
        }
        21 -> {
            // Kinds 21 and 24 build identical requests, with no transition and hardware bitmaps
            // allowed.
            it as ImageRequest.Builder
            it.transitionFactory(Transition.Factory.NONE)
            it.allowHardware(true)
            it.precision(Precision.INEXACT)
            // The size is fixed at 480 by 270, and INEXACT precision lets the loaded image differ
            // from it.
            it.size(
                480, 270
            )
            Unit
        }
        22 -> {
            it as ImageRequest.Builder
            it.transitionFactory(Transition.Factory.NONE)
            it.allowHardware(true)
            // Kinds 22 and 23 are identical and set no size, applying only the shared
            // transformation.
            it.transformations(TodayWatchTransformations.transformation)
            Unit
        }
        23 -> {
            it as ImageRequest.Builder
            it.transitionFactory(Transition.Factory.NONE)
            it.allowHardware(true)
            it.transformations(TodayWatchTransformations.transformation)
            Unit
        }
        24 -> {
            it as ImageRequest.Builder
            it.transitionFactory(Transition.Factory.NONE)
            it.allowHardware(true)
            it.precision(Precision.INEXACT)
            it.size(
                480, 270
            )
            Unit
        }
        // Returns the matched text with its surrounding whitespace removed.
        25 -> {
            (it as MatchResult).value.trim()
        }
        26 -> {
            // Accepts strings of two or more chars.
            it as String; it.length >= 2
        }
        27 -> {
            val item = it as VideoItem;
            // True only when neither bvid nor title is empty or whitespace-only.
            !(item.bvid.isBlank() || item.title.isBlank())
        }
        28 -> {
            (it as VideoItem).bvid
        }
        else -> {
            (it as Int); Unit
        }
    }
}
