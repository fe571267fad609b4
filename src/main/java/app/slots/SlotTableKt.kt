@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_RECEIVER_TYPE")

package app.slots

import androidx.compose.runtime.SlotTable
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.composeRuntimeError
import java.util.ConcurrentModificationException

fun Any?.checkComposition(): SlotTable = this as? SlotTable ?: composeRuntimeError("Inconsistent composition")

/**
 * Stores [value] in the low bits of the group's second field, keeping its top six bits.
 */
fun setNodeField(index: Int, value: Int, groups: IntArray) {
    val valueIndex = index * 5 + 1
    // value must fit in the low 26 bits, or its high bits are ORed into the kept ones.
    groups[valueIndex] = value or (groups[valueIndex] and 0xFC000000.toInt())
}

// Field 4 of the group plus the bit count of field 1 shifted right by 28.
fun IntArray.nodeCount(index: Int): Int {
    val nodeIndex = index * 5
    // Example: a field 1 of 0x30000000 shifts to 3, adding 2 to field 4.
    return this[nodeIndex + 4] + Integer.bitCount(this[nodeIndex + 1] shr 28)
}

internal fun searchAnchors(
    anchors: ArrayList<Anchor>,
    index: Int,
    slotsSize: Int
): Int {
    var low = 0
    var high = anchors.size - 1
    while (low <= high) {
        // ushr keeps mid non-negative even when low + high overflows Int.
        val mid = (low + high).ushr(1)
        val entry = anchors[mid]
        val position = entry.location.let {
            // Negative positions count back from the end; e.g. -2 with slotsSize 10 resolves to 8.
            // The list must be sorted by resolved position.
            if (it < 0) it + slotsSize else it
        }
        val cmp = position.compareTo(index)
        when {
            cmp < 0 -> low = mid + 1
            cmp > 0 -> high = mid - 1
            else -> return mid // key found
        }
    }
    // A miss is encoded as -(insertion point + 1), so it is negative even for insertion at 0.
    return -(low + 1)  // key not found
}

/**
 * Returns the index of the anchor at [index], or the position where such an anchor
 * would be inserted when there is none.
 */
internal fun findInsertIndex(anchors: ArrayList<Anchor>, index: Int, slotsSize: Int): Int {
    val anchorIndex = searchAnchors(anchors, index, slotsSize)
    return if (anchorIndex >= 0) anchorIndex else -(anchorIndex + 1)
}

internal fun throwConcurrentModification() {
    throw ConcurrentModificationException()
}
