package app.startup2

import app.editor.ui.p1_2

/**
 * The selection is packed in a Long: the high 32 bits are read as the start, the low 32 bits as
 * the end, which is also the cursor. Moves change only selection; value and text stay as given.
 */
class SelectionNavigator(
	val value: d3.t_2,
	val recorder: c8.w0,
	val layoutState: p1_2?,
	val horizontalCache: HorizontalCache,
) {
	val originalText: y2.g_2 = value.a
	val originalSelection: Long = value.b
	val layoutResult: y2.k0_2? = layoutState?.a

	var selection: Long = originalSelection

	val text: y2.g_2 = originalText

	fun createCursorHandles(
		cursorHandleProvider: (state: SelectionNavigator) -> d3.g_2?,
	): List<d3.g_2>? = if (y2.m0_2.c(selection)) {
			// A collapsed selection yields at most one handle from the provider.
			cursorHandleProvider.invoke(this)?.let { l9.g_2.P(it) }
		} else {
			listOf(
				d3.a_2("", 0),
				d3.s_2(y2.m0_2.f(selection), y2.m0_2.f(selection)),
			)
		}

	fun getStartOfLineOffset(): Int? {
		val layout = layoutResult ?: return null
		val multiParagraph = layout.b
		val offset = y2.m0_2.e(selection)
		recorder.b(offset)
		val lineOffset = multiParagraph.c(multiParagraph.d(offset), true)
		recorder.d(lineOffset)
		return lineOffset
	}

	fun getLineEndOffset(): Int? {
		val layout = layoutResult ?: return null
		val offset = y2.m0_2.f(selection)
		recorder.b(offset)
		val lineOffset = layout.f(layout.b.d(offset))
		recorder.d(lineOffset)
		return lineOffset
	}

	fun getNextWordEnd(): Int? {
		val layout = layoutResult ?: return null
		var offset = getCursorOffset()
		while (true) {
			// At or past the end the result is the text length, which also ends the loop.
			if (offset >= originalText.q_3.length) return originalText.q_3.length
			// The offset is clamped to the last index. When the boundary's end is not past the
			// offset, the search steps one character forward and retries.
			val wordEnd = (layout.i(offset.coerceAtMost(text.q_3.length - 1)) and 0xffffffffL).toInt()
			if (wordEnd <= offset) {
				offset++
				continue
			}
			recorder.d(wordEnd)
			return wordEnd
		}
	}

	fun getPreviousWordStart(): Int? {
		val layout = layoutResult ?: return null
		var offset = getCursorOffset()
		while (true) {
			// At offset 0 the result is 0, which also ends the loop.
			if (offset <= 0) return 0
			val wordStart = (layout.i(offset.coerceAtMost(text.q_3.length - 1)) shr 32).toInt()
			if (wordStart >= offset) {
				offset--
				continue
			}
			recorder.d(wordStart)
			return wordStart
		}
	}

	fun isLtrAtCursor(): Boolean = layoutResult?.g(getCursorOffset()) != j3.j_2.Rtl

	fun getOffsetByLines(layout: y2.k0_2, lines: Int): Int {
		val offset = getCursorOffset()

		// The x of the first vertical move is kept, so repeated line moves aim at one column.
		// Every horizontal move clears it.
		if (horizontalCache.value == null) horizontalCache.value = layout.c(offset).a
		val multiParagraph = layout.b
		val targetLine = multiParagraph.d(offset) + lines

		// Target lines above the first or below the last clamp to 0 or the text length.
		if (targetLine < 0) return 0
		if (targetLine >= multiParagraph.f) return text.q_3.length

		val targetLineBottomY = multiParagraph.b(targetLine) - 1
		val cachedX = horizontalCache.value!!.toFloat()
		// When the cached x lies outside the line for the text direction, the position lookup is
		// skipped.
		if (isLtrAtCursor() && cachedX >= layout.e(targetLine) || !isLtrAtCursor() && cachedX <= layout.d(targetLine)) {
			return multiParagraph.c(targetLine, true)
		}

		// Packs x into the high and y into the low 32 bits.
		val position = targetLineBottomY.toRawBits().toLong() and 0xffffffffL or (cachedX.toRawBits().toLong() shl 32)
		val target = multiParagraph.g(position)
		recorder.d(target)
		return target
	}

	fun getOffsetForLineMove(textState: p1_2, pages: Int): Int {
		val textFieldCoordinates = textState.b
		val textLayoutResult = textState.a
		val visibleBounds = if (textFieldCoordinates != null) textState.c?.T(textFieldCoordinates, true) ?: t1.c_2.e else t1.c_2.e
		// This reads the cursor from value, not from the current selection.
		val currentOffset = (value.b and 0xffffffffL).toInt()
		recorder.b(currentOffset)
		val cursorRect = textLayoutResult.c(currentOffset)
		// The low 32 bits of visibleBounds.c() are read as a float and scaled by pages. With pages
		// = 2 and 300, y is the cursor's y plus 600.
		val y = Float.fromBits((visibleBounds.c() and 0xffffffffL).toInt()) * pages + cursorRect.b
		val position = y.toRawBits().toLong() and 0xffffffffL or (cursorRect.a.toRawBits().toLong() shl 32)
		val target = textLayoutResult.b.g(position)
		recorder.d(target)
		return target
	}

	fun moveWordLeft() {
		horizontalCache.value = null
		if (text.q_3.length > 0) {
			// In right-to-left text, moving left goes forward to the next boundary. moveWordRight
			// mirrors this.
			if (isLtrAtCursor()) {
				moveToPreviousWordStart()
				return
			}
			horizontalCache.value = null
			if (text.q_3.length > 0) {
				val index = i0.m0_2.n((selection and 0xffffffffL).toInt(), text.q_3)
				if (index != -1) setSelection(start = index, end = index)
			}
		}
	}

	fun moveToNextWordEnd() {
		horizontalCache.value = null
		val content = text.q_3
		if (content.length <= 0) return

		var end = i0.m0_2.o(content, y2.m0_2.e(selection))
		// Already at a word end, the search restarts one character on, so repeated calls advance.
		if (end == y2.m0_2.e(selection) && end != content.length) {
			end = i0.m0_2.o(content, end + 1)
		}

		setSelection(start = end, end = end)
	}

	fun moveToPreviousWordStart() {
		horizontalCache.value = null
		if (text.q_3.length <= 0) return

		val index = i0.m0_2.q((selection and 0xffffffffL).toInt(), text.q_3)
		if (index != -1) setSelection(start = index, end = index)
	}

	fun moveToPreviousWordEnd() {
		horizontalCache.value = null
		val content = text.q_3
		if (content.length <= 0) return

		var end = i0.m0_2.p(content, y2.m0_2.f(selection))
		// Already at a word end, the search restarts one character back, so repeated calls
		// advance.
		if (end == y2.m0_2.f(selection) && end != 0) {
			end = i0.m0_2.p(content, end - 1)
		}

		setSelection(start = end, end = end)
	}

	fun moveWordRight() {
		horizontalCache.value = null
		if (text.q_3.length <= 0) return

		if (isLtrAtCursor()) {
			horizontalCache.value = null
			if (text.q_3.length > 0) {
				val index = i0.m0_2.n((selection and 0xffffffffL).toInt(), text.q_3)
				if (index != -1) setSelection(start = index, end = index)
			}
		} else moveToPreviousWordStart()
	}

	fun moveToLineStart() {
		horizontalCache.value = null
		if (text.q_3.length <= 0) return

		getStartOfLineOffset()?.also { offset -> setSelection(offset, offset) }
	}

	fun moveToLineEnd() {
		horizontalCache.value = null
		if (text.q_3.length <= 0) return

		getLineEndOffset()?.also {
			setSelection(start = it, end = it)
		}
	}

	/** Extends the selection from the original start to the current end. */
	fun extendSelection() {
		if (text.q_3.length <= 0) return

		// The original start is kept and the current end is taken.
		selection = y2.e0_2.b((originalSelection shr 32).toInt(), (selection and 0xffffffffL).toInt())
	}

	fun setSelection(start: Int, end: Int) {
		selection = y2.e0_2.b(start, end)
	}

	fun getCursorOffset(): Int {
		val offset = (selection and 0xffffffffL).toInt()
		// Every cursor read is passed to the recorder.
		recorder.b(offset)
		return offset
	}
}
