/*
 * Computes cursor and selection moves over a text field's value. Each move works out a target
 * offset from the plain string or the laid-out lines and stores it in selection, while value, text
 * and the original selection stay fixed. Layout-based lookups return null, or leave the selection
 * unchanged, when no layout result is present. horizontalCache holds the x position kept across
 * vertical moves: getOffsetByLines fills it when empty, and each move method clears it first. The
 * file-level suppression gives access to internal Compose foundation members such as
 * TextLayoutResultProxy and the break and paragraph helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.startup2

import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.findFollowingBreak
import androidx.compose.foundation.text.findParagraphEnd
import androidx.compose.foundation.text.findParagraphStart
import androidx.compose.foundation.text.findPrecedingBreak
import androidx.compose.foundation.text.selection.TextPreparedSelectionState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.ResolvedTextDirection

/**
 * The selection is a TextRange: its start, and its end, which is also the cursor. Moves change only selection; value and text stay as given.
 */
internal class SelectionNavigator(
	val value: TextFieldValue,
	val recorder: OffsetMapping,
	val layoutState: TextLayoutResultProxy?,
	val horizontalCache: TextPreparedSelectionState,
) {
	/**
	 * These are captured once at construction, and later moves change only selection.
	 */
	val originalText: AnnotatedString = value.annotatedString
	val originalSelection: TextRange = value.selection
	/**
	 * This is null when layoutState is null, which makes the layout-based getters return null.
	 */
	val layoutResult: TextLayoutResult? = layoutState?.value

	/**
	 * The working selection, starting at the value's selection; every move replaces it with a new
	 * TextRange.
	 */
	var selection: TextRange = originalSelection

	/**
	 * This is the same object as originalText, and the move methods read from it.
	 */
	val text: AnnotatedString = originalText

	/**
	 * For a collapsed selection, the provider decides the single command, and a null from it
	 * yields null rather than an empty list. For a range, an empty string is committed and the
	 * cursor is placed at the lower end, so a selection of 3..7 gives an empty commit and then
	 * 3..3.
	 */
	fun createCursorHandles(
		cursorHandleProvider: (state: SelectionNavigator) -> EditCommand?,
	): List<EditCommand>? = if (selection.collapsed) {
			cursorHandleProvider.invoke(this)?.let { listOf(it) }
		} else {
			listOf(
				CommitTextCommand("", 0),
				SetSelectionCommand(selection.min, selection.min),
			)
		}

	fun getStartOfLineOffset(): Int? {
		val layout = layoutResult ?: return null
		val multiParagraph = layout.multiParagraph
		val offset = selection.min
		recorder.originalToTransformed(offset)
		val lineOffset = multiParagraph.getLineStart(multiParagraph.getLineForOffset(offset))
		recorder.transformedToOriginal(lineOffset)
		return lineOffset
	}

	/**
	 * Uses selection.max and returns the end of its line with visibleEnd set to true, so trailing
	 * whitespace at a wrap is left out.
	 */
	fun getLineEndOffset(): Int? {
		val layout = layoutResult ?: return null
		val offset = selection.max
		recorder.originalToTransformed(offset)
		val lineOffset = layout.getLineEnd(layout.multiParagraph.getLineForOffset(offset), true)
		recorder.transformedToOriginal(lineOffset)
		return lineOffset
	}

	/**
	 * Steps forward from the cursor until a word boundary ends past the offset, and returns the
	 * text length once the offset reaches it, which also covers empty text before the clamp can
	 * produce -1. In "ab cd" with the cursor at 0, the boundary is 0..2, so 2 is returned.
	 */
	fun getNextWordEnd(): Int? {
		val layout = layoutResult ?: return null
		var offset = getCursorOffset()
		while (true) {
			if (offset >= originalText.text.length) return originalText.text.length
			val wordEnd = layout.getWordBoundary(offset.coerceAtMost(text.text.length - 1)).end
			if (wordEnd <= offset) {
				offset++
				continue
			}
			recorder.transformedToOriginal(wordEnd)
			return wordEnd
		}
	}

	/**
	 * Steps backward until a boundary starts before the offset, and returns 0 at the start. In "ab
	 * cd" with the cursor at 5, the lookup is clamped to 4, whose word starts at 3, so 3 is
	 * returned.
	 */
	fun getPreviousWordStart(): Int? {
		val layout = layoutResult ?: return null
		var offset = getCursorOffset()
		while (true) {
			if (offset <= 0) return 0
			val wordStart = layout.getWordBoundary(offset.coerceAtMost(text.text.length - 1)).start
			if (wordStart >= offset) {
				offset--
				continue
			}
			recorder.transformedToOriginal(wordStart)
			return wordStart
		}
	}

	/**
	 * A missing layout counts as left-to-right, because null is not equal to Rtl.
	 */
	fun isLtrAtCursor(): Boolean = layoutResult?.getParagraphDirection(getCursorOffset()) != ResolvedTextDirection.Rtl

	/**
	 * Moves by a number of lines, negative for up, while keeping the cached x so repeated vertical
	 * moves hold the column. A target before the first line gives 0, and one past the last line
	 * gives the text length.
	 */
	fun getOffsetByLines(layout: TextLayoutResult, lines: Int): Int {
		val offset = getCursorOffset()

		if (horizontalCache.cachedX == null) horizontalCache.cachedX = layout.getCursorRect(offset).left
		val multiParagraph = layout.multiParagraph
		val targetLine = multiParagraph.getLineForOffset(offset) + lines

		if (targetLine < 0) return 0
		if (targetLine >= multiParagraph.lineCount) return text.text.length

		// The point one pixel above the line's bottom stays inside the target line rather than on
		// its border with the next line.
		val targetLineBottomY = multiParagraph.getLineBottom(targetLine) - 1
		val cachedX = horizontalCache.cachedX!!.toFloat()
		// If the kept x lies beyond the line's trailing edge (right for left-to-right, left for
		// right-to-left), the line's visible end is returned instead of a hit test.
		if (isLtrAtCursor() && cachedX >= layout.getLineRight(targetLine) || !isLtrAtCursor() && cachedX <= layout.getLineLeft(targetLine)) {
			return multiParagraph.getLineEnd(targetLine, true)
		}

		// The cached x at the bottom of the target line.
		val position = Offset(cachedX, targetLineBottomY)
		val target = multiParagraph.getOffsetForPosition(position)
		recorder.transformedToOriginal(target)
		return target
	}

	/**
	 * Moves by whole visible heights from value.selection.end. When either set of coordinates is
	 * missing, the height is zero and the probe stays on the cursor's own row.
	 */
	fun getOffsetForLineMove(textState: TextLayoutResultProxy, pages: Int): Int {
		val textFieldCoordinates = textState.innerTextFieldCoordinates
		val textLayoutResult = textState.value
		val visibleBounds = if (textFieldCoordinates != null) textState.decorationBoxCoordinates?.localBoundingBoxOf(textFieldCoordinates, true) ?: Rect.Zero else Rect.Zero
		val currentOffset = value.selection.end
		recorder.originalToTransformed(currentOffset)
		val cursorRect = textLayoutResult.getCursorRect(currentOffset)
		// The height of visibleBounds is scaled by pages. With pages = 2 and 300, y is the cursor's
		// y plus 600.
		val y = visibleBounds.size.height * pages + cursorRect.top
		val position = Offset(cursorRect.left, y)
		val target = textLayoutResult.multiParagraph.getOffsetForPosition(position)
		recorder.transformedToOriginal(target)
		return target
	}

	/**
	 * In left-to-right text, moves to the preceding break; otherwise it moves to the following
	 * break. Empty text, or a result of -1, leaves the selection unchanged.
	 */
	fun moveWordLeft() {
		horizontalCache.cachedX = null
		if (text.text.length > 0) {
			if (isLtrAtCursor()) {
				moveToPreviousWordStart()
				return
			}
			horizontalCache.cachedX = null
			if (text.text.length > 0) {
				val index = text.text.findFollowingBreak(selection.end)
				if (index != -1) setSelection(start = index, end = index)
			}
		}
	}

	/**
	 * Moves to a paragraph end, and if that end equals selection.max and text follows, moves on to
	 * the end of the next paragraph.
	 */
	fun moveToNextWordEnd() {
		horizontalCache.cachedX = null
		val content = text.text
		if (content.length <= 0) return

		var end = content.findParagraphEnd(selection.max)
		if (end == selection.max && end != content.length) {
			end = content.findParagraphEnd(end + 1)
		}

		setSelection(start = end, end = end)
	}

	fun moveToPreviousWordStart() {
		horizontalCache.cachedX = null
		if (text.text.length <= 0) return

		val index = text.text.findPrecedingBreak(selection.end)
		if (index != -1) setSelection(start = index, end = index)
	}

	/**
	 * Moves to a paragraph start, stepping into the previous paragraph when the cursor already
	 * sits at a start other than 0.
	 */
	fun moveToPreviousWordEnd() {
		horizontalCache.cachedX = null
		val content = text.text
		if (content.length <= 0) return

		var end = content.findParagraphStart(selection.min)
		if (end == selection.min && end != 0) {
			end = content.findParagraphStart(end - 1)
		}

		setSelection(start = end, end = end)
	}

	/**
	 * Reverses the rule of moveWordLeft: it moves to the following break in left-to-right text and
	 * to the preceding start otherwise.
	 */
	fun moveWordRight() {
		horizontalCache.cachedX = null
		if (text.text.length <= 0) return

		if (isLtrAtCursor()) {
			horizontalCache.cachedX = null
			if (text.text.length > 0) {
				val index = text.text.findFollowingBreak(selection.end)
				if (index != -1) setSelection(start = index, end = index)
			}
		} else moveToPreviousWordStart()
	}

	/**
	 * Collapses the selection at its line's start, and does nothing without a layout.
	 */
	fun moveToLineStart() {
		horizontalCache.cachedX = null
		if (text.text.length <= 0) return

		getStartOfLineOffset()?.also { offset -> setSelection(offset, offset) }
	}

	fun moveToLineEnd() {
		horizontalCache.cachedX = null
		if (text.text.length <= 0) return

		getLineEndOffset()?.also {
			setSelection(start = it, end = it)
		}
	}

	/** Extends the selection from the original start to the current end. */
	fun extendSelection() {
		if (text.text.length <= 0) return

		// With an original selection of 2..2 and a later move to 8, this gives 2..8.
		selection = TextRange(originalSelection.start, selection.end)
	}

	/**
	 * TextRange keeps the order it is given, so start may exceed end; collapsed moves pass the
	 * same value twice.
	 */
	fun setSelection(start: Int, end: Int) {
		selection = TextRange(start, end)
	}

	/**
	 * The cursor is the selection's end, which can lie below its start in a reversed range.
	 */
	fun getCursorOffset(): Int {
		val offset = selection.end
		recorder.originalToTransformed(offset)
		return offset
	}
}
