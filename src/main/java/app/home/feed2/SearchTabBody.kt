package app.home.feed2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.SearchListsContent
import app.list.focus.SearchViewModel
import app.list.focus.SearchScreenBody
import app.list.focus.SearchScreenContent2
import app.list.focus.SearchUiState
import app.tabs.FeedDimens
import app.tabs.FeedTab
import com.dalnedex.app.data.model.response.SearchType
import com.dalnedex.app.data.model.response.VideoItem

/**
 * The search tab: the search body (the query row with a search button, and the type row: videos
 * or UP users) and the results of the chosen type, which page in as the list nears its end. The
 * field shows the view model's hint while the query is empty. Before a search, the search history
 * and the hot words stand where the results would; pressing one searches it.
 */
@Composable
internal fun SearchTabBody(
    onTabSelected: (FeedTab) -> Unit,
    onRequestTopBarFocus: (FeedTab) -> Unit,
    onSearchVideoClick: (VideoItem, Int) -> Unit,
    onUserClick: ((Long) -> Unit)?,
    cacheOwner: FocusNavigator,
    tab: FeedTab,
    recyclerPool: RecyclerView.RecycledViewPool
) {
    val viewModel: SearchViewModel = viewModel()
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    val categories = SearchType.entries
    val headerState = rememberTabState()
    val focusedItemState = remember { mutableStateOf(0) }
    val scrollRestoreState = remember { mutableStateOf(0) }
    val content = SearchScreenContent2(
        viewModel,
        cacheOwner,
        tab,
        recyclerPool,
        uiState,
        LocalTabActive.current,
        true,
        headerState,
        categories,
        categories,
        { item, index -> onSearchVideoClick(item as VideoItem, index) },
        false,
        focusedItemState,
        scrollRestoreState
    ) { up -> onUserClick?.invoke(up.mid) }
    // The query row is the tab's SearchInput region, the first place the tab's focus rule tries on
    // entry; the type row registers its SearchCategory region itself.
    val inputFocus = rememberTabFocusState()
    DisposableEffect(tab, cacheOwner, inputFocus) {
        cacheOwner.registerRegion(tab, Region2.SearchInput, inputFocus)
        onDispose { cacheOwner.unregisterRegion(tab, inputFocus) }
    }
    Column(Modifier.fillMaxSize()) {
        // collectAsState hands back the mutableStateOf it remembers, so its State is a
        // MutableState at run time; the body only reads it.
        SearchScreenBody(
            viewModel,
            { onRequestTopBarFocus(tab) },
            LocalTabActive.current,
            true,
            headerState,
            categories,
            uiState as MutableState<SearchUiState>,
            categories,
            tab,
            cacheOwner,
            Modifier.fillMaxWidth().padding(horizontal = FeedDimens.horizontalPadding, vertical = 12.dp)
                .focusRequester(inputFocus.requester),
            inputFocus.requester,
            focusedItemState,
            scrollRestoreState
        ).invoke(currentComposer, 0)
        val upSearch = state.searchType == SearchType.UP
        val noResults = if (upSearch) state.upResults.isEmpty() else state.videoResults.isEmpty()
        // Loading, errors and the results of each type are the search content's; an empty answer
        // says so here.
        when {
            noResults && state.hasSearched && !state.isLoading && state.errorMessage.isNullOrBlank() && upSearch ->
                HomeErrorState("\u6ca1\u6709\u627e\u5230\u76f8\u5173UP\u4e3b")
            noResults && state.hasSearched && !state.isLoading && state.errorMessage.isNullOrBlank() ->
                HomeErrorState("\u6ca1\u6709\u627e\u5230\u76f8\u5173\u89c6\u9891")
            // Before a search, the lists are the tab's Grid region, two to a row; up from their first
            // row goes to the query row.
            !state.hasSearched -> TabSection(tab, cacheOwner, LocalTabActive.current, modifier = Modifier.fillMaxSize()) {
                val expanded = LocalTabActive.current
                val historyFocus = remember(state.listItems.size) { List(state.listItems.size) { FocusRequester() } }
                val firstHotFocus = remember { FocusRequester() }
                LazyVerticalGrid(
                    GridCells.Fixed(2),
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(FeedDimens.horizontalPadding, FeedDimens.topPadding,
                        FeedDimens.horizontalPadding, FeedDimens.bottomPadding),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    SearchListsContent(uiState as MutableState<SearchUiState>, viewModel, expanded, headerState, tab,
                        cacheOwner, historyFocus, inputFocus.requester, firstHotFocus).invoke(this)
                }
            }
            // The results are the tab's Grid region, where down from the type row moves focus, and
            // where a back-return looks for its card.
            else -> CompositionLocalProvider(LocalSectionGrid provides remember { FocusController() }) {
                TabSection(tab, cacheOwner, LocalTabActive.current, modifier = Modifier.fillMaxSize()) {
                    content(FeedDimens.topPadding, {})
                }
            }
        }
    }
}
