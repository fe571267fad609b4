/*
 * Supplies the item block of a lazy list: when invoked on a LazyListScope it emits one entry per
 * element of items, with a key from IndexedKey and a content type from ListKeyLambda. Each entry
 * is drawn by a TabRowContent that receives the current index, the keys and every item, header,
 * footer, select and focus callback held here.
 */
package app.tabs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.player.ItemKeyFunction
import app.player.IndexedKey
import app.player.ListKeyLambda

class TabRowLazyContent(
    val items: List<*>,
    val currentIndex: Int,
    val keys: List<*>,
    val itemContent: (Any?) -> Any?,
    val headerContent: (Any?) -> Any?,
    val footerContent: (Any?) -> Any?,
    val onSelect: () -> Any?,
    val onFocus: (Any?) -> Any?,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val keySelector = ItemKeyFunction(8, 0.toByte())
        val itemCount = items.size
        scope.items(
            itemCount,
            IndexedKey(keySelector, items),
            ListKeyLambda(items, 6),
            composableLambdaInstance(
                2039820996,
                true,
                TabRowContent(
                    items,
                    currentIndex,
                    items,
                    keys,
                    itemContent,
                    headerContent,
                    footerContent,
                    onSelect,
                    onFocus,
                ),
            ),
        )
    }
}
