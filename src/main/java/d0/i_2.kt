/*
 * Supplies the items of a lazy grid. Keys come from the key index map c, with the interval content
 * b as fallback, while content types and the item count come from b. Item finds the interval that
 * holds an index in b and invokes that interval's item lambda with the index relative to the
 * interval's start, wrapped in a pinnable item tied to a's pinned items. Equality and hashing use
 * b only.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package d0

import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent

class i_2(
    @JvmField val a: LazyGridState,
    @JvmField val b: LazyGridIntervalContent,
    @JvmField val c: LazyLayoutKeyIndexMap
) : androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider {
    override fun getKey(i: Int): Any {
        var localServerCard = c.getKey(i)
        // An index the key index map holds no key for falls back to b.getKey(i).
        if (localServerCard == null) {
            // An index that the key index map holds no key for falls back to the key b gives for
            // it.
            localServerCard = b.getKey(i)
        }
        return localServerCard
    }

    override fun getContentType(i: Int): Any? {
        return b.getContentType(i)
    }

    override fun getIndex(`object`: Any): Int {
        // Unlike getKey, this has no fallback to b.
        return c.getIndex(`object`)
    }

    @Composable
    override fun Item(i: Int, `object`: Any) {
        // The key and index are passed with the state's pinned items, so this item can be kept
        // pinned through that list.
        LazyLayoutPinnableItem(
            `object`,
            i,
            a.pinnedItems,
        ) {
            // For example, with intervals covering 0 to 9 and 10 to 14, i = 12 selects the second
            // interval, and its lambda receives 12 - 10 = 2.
            val interval = b.intervals[i]
            (interval.value.item as ComposableLambda).invoke(LazyGridItemScopeImpl, i - interval.startIndex, currentComposer, 0)
        }
    }

    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }
        if (`object` !is i_2) {
            return false
        }
        val it = `object`
        // Two providers with equal b compare equal even when their state a or map c differ.
        return this.b == it.b
    }

    override val itemCount: Int
        get() = b.intervals.size

    override fun hashCode(): Int {
        // The hash uses b alone, matching equals, so providers that compare equal also hash alike.
        return b.hashCode()
    }
}
