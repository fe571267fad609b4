@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package c0

import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap as n1_2
import androidx.compose.foundation.lazy.LazyListState as z_2
import androidx.compose.foundation.lazy.LazyListIntervalContent as j_2
import androidx.compose.foundation.lazy.LazyItemScopeImpl as d_2

class l_2(
    @JvmField val a: z_2,
    @JvmField val b: j_2,
    @JvmField val c: d_2,
    @JvmField val d: n1_2,
) : androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider {

    override val itemCount: Int
        get() = b.intervals.size

    /**
     * The key index map answers first; an index it holds no key for falls back to b.getKey(index).
     */
    override fun getKey(index: Int): Any {
        val keyMap = d
        val key = keyMap.getKey(index)
        if (key == null) {
            return b.getKey(index)
        }
        return key
    }

    override fun getContentType(index: Int): Any? = b.getContentType(index)

    override fun getIndex(key: Any): Int =
        d.getIndex(key)

    @Composable
    override fun Item(
        index: Int,
        key: Any,
    ) {
        LazyLayoutPinnableItem(
            key,
            index,
            a.pinnedItems,
        ) {
            val interval = b.intervals[index]
            (interval.value.item as ComposableLambda).invoke(c, index - interval.startIndex, currentComposer, 0)
        }
    }

    /**
     * Equality and hashCode use only b, so providers that differ only in a, c or d are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is l_2) {
            return false
        }
        return b == other.b
    }

    override fun hashCode(): Int = b.hashCode()
}
