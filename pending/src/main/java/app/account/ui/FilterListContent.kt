package app.account.ui

import androidx.compose.runtime.MutableState
import app.context.ContextFoldOp
import app.home.feed2.FocusNavigator
import app.home.feed2.ResettableCounters
import app.list.focus.FeedRepository
import app.list.focus.FilterUiState
import app.list.focus.HotItemContent
import app.list.focus.ListItemContent
import app.list.focus.SearchComposableKeys
import app.player.ListKeyLambda
import app.player.SwitchFunction
import app.tabs.FeedTab
import app.compose.core.j_2
import androidx.compose.foundation.lazy.LazyListScope as t_2
import app.dispatch.h
import androidx.compose.runtime.internal.ComposableLambdaImpl as g_2
import androidx.compose.ui.focus.FocusRequester as y_2

/**
 * One callable with two constructors. kind records which constructor ran and picks the branch in
 * invoke. Fields the chosen constructor never sets stay null, so each branch reads only its own
 * fields.
 */
class FilterListContent : (Any?) -> Any? {
    private var kind: Int = 0
    private var expanded: Boolean = false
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

    constructor(
        items: List<Any?>?,
        source: Map<*, *>?,
        theme: MenuFocusController,
        onSelect: ProfileMenu,
        expanded: Boolean,
        onDismiss: () -> Unit,
        header: () -> Unit,
        leadingContent: (Any?) -> Any?,
        trailingContent: (Any?) -> Any?,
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

    constructor(
        state: MutableState<Any?>,
        repository: FeedRepository,
        expanded: Boolean,
        counters: ResettableCounters,
        tab: FeedTab,
        navigator: FocusNavigator,
        items: List<Any?>?,
        saver: y_2,
        saver2: y_2,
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
                // Both constructors accept null items, but invoke throws if it is still null.
                val itemList = items!!
                val map = source as Map<*, *>
                val controller = theme as MenuFocusController
                val menu = onSelect as ProfileMenu
                val dismiss = onDismiss as () -> Unit
                val headerAction = header as () -> Unit
                val leading = leadingContent as (Any?) -> Any?
                val trailing = trailingContent as (Any?) -> Any?
                val listScope = o as t_2
                val nameAccessor = MenuNameAccessor
                val size = itemList.size
                val itemKeys = ListKeyLambda(itemList)
                val itemTypes = ListKeyLambda(itemList, 16)
                val itemContent = ListItemsLambda(
                    itemList, map, controller, menu, expanded, itemList, dismiss, headerAction, leading, trailing
                )
                val composableContent = g_2(itemContent, true, 802480018)
                (listScope as j_2).q(size, itemKeys, itemTypes, composableContent)
            }
            else -> {
                val gridScope = o as h
                val uiState = state as MutableState<FilterUiState>
                val feedRepository = repository as FeedRepository
                val resettableCounters = counters as ResettableCounters
                val feedTab = tab as FeedTab
                val focusNavigator = navigator as FocusNavigator
                val primarySaver = saver as y_2
                val secondarySaver = saver2 as y_2
                // When listItems is empty, both its header and its item block are skipped.
                val empty = uiState.value.listItems.isEmpty()
                val isExpanded = expanded
                val itemList = items!!
                val list = itemList
                if (!empty) {
                    // The header is emitted before the items it heads.
                    h.q(gridScope, EnvironmentContinuation(17), SearchComposableKeys.key0, 5)
                    val listItems = uiState.value.listItems
                    val foldOp = ContextFoldOp(12, 0.toByte())
                    val size = listItems.size
                    // The list section uses 24 and 17 for keys and types, while the hot section
                    // uses 25 and 18.
                    val itemKeys = SwitchFunction(foldOp, 24, listItems)
                    val itemTypes = ListKeyLambda(listItems, 17)
                    val listContent = ListItemContent(
                        listItems, feedRepository, isExpanded, resettableCounters, feedTab, focusNavigator, list,
                        primarySaver
                    )
                    gridScope.r(size, itemKeys, itemTypes, g_2(listContent, true, -1942245546))
                }
                // The hot header needs at least one hot item. The hot item block below always runs
                // and has size 0 when the list is empty.
                if (uiState.value.hotItems.isNotEmpty()) {
                    h.q(gridScope, EnvironmentContinuation(18), SearchComposableKeys.key1, 5)
                }
                val hotItems = uiState.value.hotItems
                val foldOp = ContextFoldOp(13, 0.toByte())
                val size = hotItems.size
                val itemKeys = SwitchFunction(foldOp, 25, hotItems)
                val itemTypes = ListKeyLambda(hotItems, 18)
                val hotContent = HotItemContent(
                    hotItems, feedRepository, list, isExpanded, resettableCounters, feedTab, focusNavigator,
                    secondarySaver, primarySaver
                )
                // The same fixed number is passed to g_2 as for the list section.
                gridScope.r(size, itemKeys, itemTypes, g_2(hotContent, true, -1942245546))
            }
        }
        // Both branches return Unit.
        return Unit
    }
}
