/*
 * Supplies a lazy list's items from interval content. Keys come from the key index map, falling
 * back to the content's own key. Each item is composed inside LazyLayoutPinnableItem using the
 * state's pinned items. Item looks up the interval containing index and calls its composable with
 * the scope c and the index relative to that interval's start. Equality and hashCode depend only
 * on b.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package c0

import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyItemScopeImpl

class l_2(
    @JvmField val a: LazyListState,
    @JvmField val b: LazyListIntervalContent,
    @JvmField val c: LazyItemScopeImpl,
    @JvmField val d: LazyLayoutKeyIndexMap,
) : androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider {

    override val itemCount: Int
        get() = b.intervals.size

    /**
     * The key index map answers first; an index it holds no key for falls back to b.getKey(index).
     */
    override fun getKey(index: Int): Any {
        val keyMap = d
        val key = keyMap.getKey(index)
        // A null from the map means it holds no key for that index.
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
            // For an interval starting at 5, index 7 reaches its item lambda as local index 2.
            val interval = b.intervals[index]
            (interval.value.item as ComposableLambda).invoke(c, index - interval.startIndex, currentComposer, 0)
        }
    }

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
