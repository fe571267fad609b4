/*
 * Splits a character sequence into the ranges that lie between successive matches of a search
 * function, and yields them lazily as IntRanges. calculateNext runs one search from searchIndex,
 * stores the range before the match in value and moves position past the match. hasNext and next
 * call it only while nextState is -1, and next resets that flag so the following call searches
 * again. When the object is built from a SlotTable, its constructor only stores values and both
 * iterator methods throw.
 */
package app.slots

import app.content.TabsContent

/**
 * Iterates over the ranges of the input that lie between successive matches.
 * Instances created from a [SlotTable] only hold its state and do not iterate.
 */
class RegexMatchIterator : Iterator<IntRange> {
    /**
     * 1 when built from a sequence, 0 when built from a table.
     */
    private val state: Int
    /**
     * -1 means no range is computed yet, 0 means iteration is exhausted, and 1 means a range is
     * waiting in value.
     */
    private var nextState = -1

    private var value: Any? = null
    private val input: Any?
    private var position = 0
    private var searchIndex = 0

    constructor(sequence: de.j_2) {
        state = 1
        input = sequence
        position = 0.coerceIn(0, (sequence.b as CharSequence).length)
        searchIndex = position
    }

    constructor(table: SlotTable, group: Int, groupInfo: GroupInfo, owner: TabsContent) {
        state = 0
        value = table
        nextState = group
        input = owner
        position = table.version
    }

    fun calculateNext() {
        val sequence = input as de.j_2
        val text = sequence.b as CharSequence
        if (searchIndex < 0) {
            nextState = 0
            value = null
            return
        }
        if (searchIndex > text.length) {
            value = IntRange(position, text.lastIndex)
            searchIndex = -1
        } else {
            @Suppress("UNCHECKED_CAST")
            val match = (sequence.c as (CharSequence, Int) -> Pair<Int, Int>?).invoke(text, searchIndex)
            if (match == null) {
                value = IntRange(position, text.lastIndex)
                searchIndex = -1
            } else {
                val (index, length) = match
                value = position until index
                position = index + length
                // A zero-length match starts the next search one step past it, so the same match
                // is not found again. For example, a match at 3 with length 0 gives the range up
                // to 2, sets position to 3 and sets the next search to start at 4.
                searchIndex = position + if (length == 0) 1 else 0
            }
        }
        nextState = 1
    }

    override fun hasNext(): Boolean {
        if (state == 0) {
            throw NullPointerException()
        }
        if (nextState == -1) {
            calculateNext()
        }
        return nextState == 1
    }

    override fun next(): IntRange {
        if (state == 0) {
            throw NullPointerException()
        }
        if (nextState == -1) {
            calculateNext()
        }
        if (nextState == 0) {
            throw NoSuchElementException()
        }
        val t = value as IntRange
        value = null
        nextState = -1
        return t
    }
}
