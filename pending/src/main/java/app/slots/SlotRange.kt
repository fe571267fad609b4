/*
 * Presents one group of a SlotTable as an iterable value tied to the table version it was made at,
 * so iterating after the table changes throws.
 */
package app.slots

import androidx.compose.runtime.SlotTable
import androidx.compose.runtime.tooling.CompositionGroup as SlotGroup

class SlotRange(val table: SlotTable, val start: Int, val version: Int) : SlotGroup, Iterable<Any?> {
    override fun equals(other: Any?): Boolean {
        return other is SlotRange && other.start == start && other.version == version && other.table == table
    }

    override fun hashCode(): Int {
        return table.hashCode() * 31 + start
    }

    override fun iterator(): Iterator<Any?> {
        if (table.version != version) throwConcurrentModification()
        val start = start
        table.validateGroup(start)
        // Each group uses five ints, and the range ends at start plus that group's fourth field.
        return EnvironmentContinuation(table, start + 1, table.groups[start * 5 + 3] + start)
    }
}
