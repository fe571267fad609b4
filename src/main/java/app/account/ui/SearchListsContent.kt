package app.account.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.context.ContextFoldOp
import app.home.feed2.FocusNavigator
import app.home.feed2.ResettableCounters
import app.list.focus.SearchViewModel
import app.list.focus.SearchUiState
import app.list.focus.HotItemContent
import app.list.focus.ListItemContent
import app.list.focus.SearchComposableKeys
import app.player.IndexedKey
import app.player.ListKeyLambda
import app.tabs.FeedTab
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.focus.FocusRequester

/**
 * FilterListContent's second constructor (kind 1): the search tab's lists before a search, built
 * into a lazy grid. The history (state's listItems) and the hot words (hotItems) each come under
 * a header that spans the line. items holds the history rows' focus requesters; saver is the query
 * field's requester and saver2 the first hot row's, used while there is no history.
 */
class SearchListsContent(
    private val state: MutableState<SearchUiState>,
    private val repository: SearchViewModel,
    private val expanded: Boolean,
    private val counters: ResettableCounters,
    private val tab: FeedTab,
    private val navigator: FocusNavigator,
    private val items: List<FocusRequester>?,
    private val saver: FocusRequester,
    private val saver2: FocusRequester,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val gridScope = o as LazyGridScope
        // When listItems is empty, both its header and its item block are skipped.
        val empty = state.value.listItems.isEmpty()
        val isExpanded = expanded
        val itemList = items!!
        val list = itemList
        if (!empty) {
            // The header is emitted before the items it heads.
            item(gridScope, EnvironmentContinuation(17), SearchComposableKeys.key0, 5)
            val listItems = state.value.listItems
            val foldOp = ContextFoldOp(12, 0.toByte())
            val size = listItems.size
            // The list section's keys and types are SwitchFunction's kind 24 and ListKeyLambda's
            // kind 17, while the hot section's are 25 and 18 (IndexedKey and ListKeyLambda).
            val itemKeys = IndexedKey(foldOp, listItems)
            val itemTypes = ListKeyLambda(listItems, 17)
            val listContent = ListItemContent(
                listItems, repository, isExpanded, counters, tab, navigator, list,
                saver
            )
            gridScope.items(size, itemKeys, itemTypes, lambdaInstance(listContent, true, -1942245546))
        }
        // The hot header needs at least one hot item. The hot item block below always runs
        // and has size 0 when the list is empty.
        if (state.value.hotItems.isNotEmpty()) {
            item(gridScope, EnvironmentContinuation(18), SearchComposableKeys.key1, 5)
        }
        val hotItems = state.value.hotItems
        val foldOp = ContextFoldOp(13, 0.toByte())
        val size = hotItems.size
        val itemKeys = IndexedKey(foldOp, hotItems)
        val itemTypes = ListKeyLambda(hotItems, 18)
        val hotContent = HotItemContent(
            hotItems, repository, list, isExpanded, counters, tab, navigator,
            saver2, saver
        )
        // The same fixed number is passed to lambdaInstance as for the list section.
        gridScope.items(size, itemKeys, itemTypes, lambdaInstance(hotContent, true, -1942245546))
        // Returns Unit.
        return Unit
    }
}

// Adds one item that spans as span says; mask 5 leaves the key and the content type at their
// defaults. The block is invoked as the item's content.
private fun item(gridScope: LazyGridScope, span: (LazyGridItemSpanScope) -> GridItemSpan, content: ComposableLambda, mask: Int) {
    gridScope.item(span = span) { content.invoke(this, currentComposer, 0) }
}

// Adds count items with their keys and content types; the block is invoked as each item's content
// with its index. The grid's span stays at its default.
private fun LazyGridScope.items(count: Int, key: (Int) -> Any?, contentType: (Int) -> Any?, itemContent: ComposableLambda) {
    items(count, key as (Int) -> Any, null, contentType) { index -> itemContent.invoke(this, index, currentComposer, 0) }
}

// A tracked composable lambda with the given key around a block.
private fun lambdaInstance(block: Any, tracked: Boolean, key: Int): ComposableLambda = composableLambdaInstance(key, tracked, block)
