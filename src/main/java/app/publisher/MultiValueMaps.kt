@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.publisher

import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet

/** Adds a value under a key of a multi-value map, turning the slot into a set once it holds more than one value. */
fun mergeValue(map: MutableScatterMap<Any?, Any?>, key: Any?, value: Any?) {
    val index = map.findInsertIndex(key)
    // A negative index means the key is absent and encodes the free slot as its bitwise inverse,
    // so -4 stands for slot 3.
    val absent = index < 0
    val existing = if (absent) null else map.values[index]
    var merged = value
    // An absent key, or one stored with null, simply takes the new value.
    if (existing != null) {
        merged = if (existing is MutableScatterSet<*>) {
            (existing as MutableScatterSet<Any?>).add(value)
            existing
        } else if (existing !== value) {
            val values = MutableScatterSet<Any?>()
            values.add(existing)
            values.add(value)
            values
        } else {
            existing
        }
    }
    if (absent) {
        val insertAt = index.inv()
        // Keys and values share the slot index, so both are written at the same position.
        map.keys[insertAt] = key
        map.values[insertAt] = merged
        return
    }
    map.values[index] = merged
}

fun createEmptyMap(): MutableScatterMap<Any?, Any?> {
    return MutableScatterMap()
}

/**
 * Returns true only when a value was removed. Unlike mergeValue, the single-value case compares
 * with ==, so an equal value is enough.
 */
fun removeMultiValue(map: MutableScatterMap<Any?, Any?>, key: Any?, value: Any?): Boolean {
    // An absent key, or one stored with null, yields false.
    val existing = map.get(key) ?: return false
    if (existing is MutableScatterSet<*>) {
        val values = existing as MutableScatterSet<Any?>
        val removed = values.remove(value)
        // The key is dropped only when the removal succeeded and the set is empty afterwards.
        if (removed && values.isEmpty()) {
            map.remove(key)
        }
        return removed
    }
    if (existing == value) {
        map.remove(key)
        return true
    }
    return false
}

/** Removes a value from every key of a multi-value map, dropping keys that end up empty. */
fun removeValueFromAll(map: MutableScatterMap<Any?, Any?>, value: Any?) {
    val metadata = map.metadata
    // With fewer than two metadata words nothing is scanned and the map is left as it is.
    val lastGroup = metadata.size - 2
    if (lastGroup >= 0) {
        var group = 0
        while (true) {
            var slots = metadata[group]
            // -9187201950435737472L is 0x8080808080808080, one high bit per byte. A byte passes
            // the test when its high bit is set and its low bit is clear. The group is skipped
            // only when all eight bytes pass, and scanned when any byte differs.
            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                // Every group before lastGroup yields 8 slots and lastGroup itself yields 7. For
                // group < lastGroup the difference is negative, its inverse is non-negative and
                // ushr 31 gives 0. For group == lastGroup the inverse is -1 and ushr 31 gives 1.
                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                for (slot in 0 until slotCount) {
                    // Only bytes below 128, with the high bit clear, count as occupied slots. The
                    // stored value at (group shl 3) + slot is then checked.
                    if ((0xffL and slots) < 128L) {
                        val index = (group shl 3) + slot
                        val stored = map.values[index]
                        val emptied: Boolean
                        // A set holder loses the value and its key is removed once the set is empty. A
                        // single stored value is removed only when it is the very same reference,
                        // not merely an equal one.
                        if (stored is MutableScatterSet<*>) {
                            val values = stored as MutableScatterSet<Any?>
                            values.remove(value)
                            emptied = values.isEmpty()
                        } else {
                            emptied = stored === value
                        }
                        if (emptied) {
                            map.removeValueAt(index)
                        }
                    }
                    // Shifting by 8 brings the next slot's byte into the low position for the test
                    // above.
                    slots = slots shr 8
                }
                // Only lastGroup yields fewer than 8 slots, so scanning it ends the walk.
                if (slotCount != 8) {
                    return
                }
            }
            // A group skipped as a whole still stops the walk here once it is the last one.
            if (group == lastGroup) {
                return
            }
            group++
        }
    }
}
