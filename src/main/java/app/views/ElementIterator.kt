/*
 * Walks a fixed source by index, with position as its only mutable state; the secondary
 * constructors pick the kind from the array type passed in. hasNext and next branch on kind on
 * every call and read the size or child count afresh. remove works only for ViewGroup children.
 */
package app.views

import android.view.View
import android.view.ViewGroup
import kotlin.collections.AbstractList
import java.util.NoSuchElementException

/**
 * Iterates the source picked by kind: 0 a ViewGroup's children, 1 to 5 primitive or object arrays,
 * 6 an AbstractList, any other value a List. Primitive elements come back boxed as unsigned
 * values.
 */
class ElementIterator(
    private val kind: Int,
    private val source: Any,
) : kotlin.collections.MutableIterator<Any> {
    /**
     * Index of the next element; after a successful next it is one past the element returned.
     */
    private var position: Int = 0

    /**
     * Each array constructor fixes the kind: ByteArray 1, IntArray 2, LongArray 3, ShortArray 4,
     * any object array 5.
     */
    constructor(array: ShortArray) : this(4, array)
    constructor(array: ByteArray) : this(1, array)
    constructor(array: IntArray) : this(2, array)
    constructor(array: LongArray) : this(3, array)
    constructor(array: Array<*>) : this(5, array)

    override fun hasNext(): Boolean {
        return when (kind) {
            // childCount is read on every call, so children added or removed between calls change
            // where the walk stops.
            0 -> position < (source as ViewGroup).childCount
            1 -> position < (source as ByteArray).size
            2 -> position < (source as IntArray).size
            3 -> position < (source as LongArray).size
            4 -> position < (source as ShortArray).size
            5 -> position < (source as Array<*>).size
            6 -> position < (source as AbstractList<*>).size
            else -> position < (source as List<*>).size
        }
    }

    override fun next(): Any {
        return when (kind) {
            // position advances even when getChildAt returns null and the call throws.
            0 -> (source as ViewGroup).getChildAt(position++) ?: throw IndexOutOfBoundsException()
            1 -> {
                val current = position
                (source as ByteArray).let { array ->
                    if (current >= array.size) throw NoSuchElementException(position.toString())
                    // The bound is checked before position moves, so a failed call leaves position
                    // unchanged.
                    position = current + 1
                    // Values are reinterpreted as unsigned; for example, byte -1 comes back as
                    // UByte 255.
                    array[current].toUByte()
                }
            }
            2 -> {
                val current = position
                (source as IntArray).let { array ->
                    if (current >= array.size) throw NoSuchElementException(position.toString())
                    position = current + 1
                    array[current].toUInt()
                }
            }
            3 -> {
                val current = position
                (source as LongArray).let { array ->
                    if (current >= array.size) throw NoSuchElementException(position.toString())
                    position = current + 1
                    array[current].toULong()
                }
            }
            4 -> {
                val current = position
                (source as ShortArray).let { array ->
                    if (current >= array.size) throw NoSuchElementException(position.toString())
                    position = current + 1
                    array[current].toUShort()
                }
            }
            5 -> {
                try {
                    source.let { elements ->
                        (elements as Array<Any>)[position++]
                    }
                } catch (exception: ArrayIndexOutOfBoundsException) {
                    // Undoes the increment so a failed call leaves position where it was, then
                    // reports it as NoSuchElementException.
                    position--
                    throw NoSuchElementException(exception.message)
                }
            }
            6 -> {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                // !! makes a null element throw, after position has already moved past it.
                source.let { list ->
                    (list as AbstractList<*>)[position++]!!
                }
            }
            else -> {
                // There is no bound check here: an out-of-range index is left to the list's own
                // get, after position has already advanced.
                source.let { list ->
                    (list as List<Any>)[position++]
                }
            }
        }
    }

    override fun remove() {
        when (kind) {
            // Removes the child last returned by next and steps position back onto its index so
            // the following child is not skipped. For example, after next returned index 2
            // (position 3), removal takes index 2 and position becomes 2.
            0 -> (source as ViewGroup).removeViewAt(--position)
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
