/*
 * Builds list content in one of two ways, chosen by the constructor that made the instance. Kind 0
 * adds one lazy-list item per entry of the menu list, and kind 1 hands the scope to
 * SearchListsContent. Both constructors store their arguments in untyped fields, and invoke casts
 * them back, so each field only means something for the kind that set it. Fields the chosen
 * constructor does not set stay null.
 */
package app.account.ui

import androidx.compose.runtime.MutableState
import app.home.feed2.FocusNavigator
import app.home.feed2.ResettableCounters
import app.list.focus.SearchViewModel
import app.list.focus.SearchUiState
import app.player.ListKeyLambda
import app.tabs.FeedTab
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester

class FilterListContent : (Any?) -> Any? {
    /**
     * The first constructor sets 0 and the second sets 1, and invoke treats any value other than 0
     * as kind 1.
     */
    private var kind: Int = 0
    /**
     * Both constructors set expanded.
     */
    private var expanded: Boolean = false
    /**
     * Both constructors set items; kind 0 needs it to be non-null.
     */
    private var items: List<Any?>? = null
    private var source: Any? = null
    private var theme: Any? = null
    private var onSelect: Any? = null
    private var onDismiss: Any? = null
    private var header: Any? = null
    private var leadingContent: Any? = null
    private var trailingContent: Any? = null
    private var state: Any? = null
    private var repository: Any? = null
    private var counters: Any? = null
    private var tab: Any? = null
    private var navigator: Any? = null
    private var saver: Any? = null
    private var saver2: Any? = null

    /**
     * Menu-list form (kind 0). source is the map and theme is the focus controller that each
     * item's content receives.
     */
    constructor(
        items: List<Any?>?,
        source: Map<*, *>?,
        theme: MenuFocusController,
        onSelect: ProfileMenu,
        expanded: Boolean,
        onDismiss: () -> Boolean,
        header: () -> Boolean,
        leadingContent: (Boolean) -> Unit,
        trailingContent: (ProfileMenu) -> Unit,
    ) {
        this.kind = 0
        this.items = items
        this.source = source
        this.theme = theme
        this.onSelect = onSelect
        this.expanded = expanded
        this.onDismiss = onDismiss
        this.header = header
        this.leadingContent = leadingContent
        this.trailingContent = trailingContent
    }

    /**
     * Search form (kind 1). Its fields are passed unchanged to SearchListsContent on every invoke.
     */
    constructor(
        state: MutableState<Any?>,
        repository: SearchViewModel,
        expanded: Boolean,
        counters: ResettableCounters,
        tab: FeedTab,
        navigator: FocusNavigator,
        items: List<Any?>?,
        saver: FocusRequester,
        saver2: FocusRequester,
    ) {
        this.kind = 1
        this.state = state
        this.repository = repository
        this.expanded = expanded
        this.counters = counters
        this.tab = tab
        this.navigator = navigator
        this.items = items
        this.saver = saver
        this.saver2 = saver2
    }

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                // A null list from the constructor makes this throw NullPointerException.
                val itemList = items!!
                val map = source as Map<*, *>
                val controller = theme as MenuFocusController
                val menu = onSelect as ProfileMenu
                val dismiss = onDismiss as () -> Boolean
                val headerAction = header as () -> Boolean
                val leading = leadingContent as (Boolean) -> Unit
                val trailing = trailingContent as (ProfileMenu) -> Unit
                val listScope = o as LazyListScope
                val nameAccessor = MenuNameAccessor
                val size = itemList.size
                val itemKeys = ListKeyLambda(itemList)
                val itemTypes = ListKeyLambda(itemList, 16)
                val itemContent = ListItemsLambda(
                    itemList, map, controller, menu, expanded, itemList, dismiss, headerAction, leading, trailing
                )
                // The item content is wrapped as a tracked composable lambda so that the items
                // helper below can call it for each index.
                val composableContent = lambdaInstance(itemContent, true, 802480018)
                // The count is the size of the list, so an empty menu list adds no items.
                listScope.items(size, itemKeys, itemTypes, composableContent)
            }
            else -> {
                // Kind 1 is the search tab's history and hot words lists.
                SearchListsContent(
                    state as MutableState<SearchUiState>, repository as SearchViewModel, expanded,
                    counters as ResettableCounters, tab as FeedTab, navigator as FocusNavigator,
                    items as List<FocusRequester>?, saver as FocusRequester, saver2 as FocusRequester
                ).invoke(o)
            }
        }
        // Both kinds return Unit.
        return Unit
    }
}

// Adds count items with their keys and content types; the block is invoked as each item's content
// with its index.
private fun LazyListScope.items(count: Int, key: (Int) -> Any?, contentType: (Int) -> Any?, itemContent: ComposableLambda) {
    // The key function is cast to a non-null result, and each item calls itemContent with the item
    // scope, its index, the current composer and a change mask of 0.
    items(count, key as (Int) -> Any, contentType) { index -> itemContent.invoke(this, index, currentComposer, 0) }
}

// A tracked composable lambda with the given key around a block.
private fun lambdaInstance(block: Any, tracked: Boolean, key: Int): ComposableLambda = composableLambdaInstance(key, tracked, block)
