package app.home.feed2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.list.focus.SearchViewModel
import app.list.focus.SearchScreenContent2
import app.search2.CategoryRow
import app.tabs.FeedDimens
import app.tabs.FeedTab
import com.dalnedex.app.data.model.response.SearchType
import com.dalnedex.app.data.model.response.VideoItem

/**
 * The search tab: a query field with a search button, the type row (videos or UP users) and the
 * results of the chosen type, which page in as the list nears its end. The field shows the view
 * model's hint while the query is empty.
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
    val headerState = remember { ResettableCounters() }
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
    Column(Modifier.fillMaxSize()) {
        // The query row is the tab's SearchInput region and the type row its SearchCategory
        // region, the first two places the tab's focus rule tries on entry.
        TabSection(tab, cacheOwner, true, Region2.SearchInput, Modifier.fillMaxWidth()) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = FeedDimens.horizontalPadding, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier.weight(1f)
                        .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                ) {
                    if (state.query.isEmpty()) {
                        Text(state.hint, color = Color.White.copy(alpha = 0.45f), fontSize = 16.sp)
                    }
                    BasicTextField(
                        value = state.query,
                        onValueChange = viewModel::onQueryChange,
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        textStyle = TextStyle(color = Color.White, fontSize = 16.sp),
                        cursorBrush = SolidColor(Color.White),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { viewModel.search() })
                    )
                }
                Button(onClick = { viewModel.search() }) {
                    Text("\u641c\u7d22")
                }
            }
        }
        TabSection(tab, cacheOwner, true, Region2.SearchCategory, Modifier.padding(horizontal = FeedDimens.horizontalPadding)) {
            CategoryRow(state.searchType, viewModel::setSearchType, categories)
        }
        val upSearch = state.searchType == SearchType.UP
        val noResults = if (upSearch) state.upResults.isEmpty() else state.videoResults.isEmpty()
        // Loading, errors and the results of each type are the search content's; an empty answer
        // says so here.
        when {
            noResults && state.hasSearched && !state.isLoading && state.errorMessage.isNullOrBlank() && upSearch ->
                HomeErrorState("\u6ca1\u6709\u627e\u5230\u76f8\u5173UP\u4e3b")
            noResults && state.hasSearched && !state.isLoading && state.errorMessage.isNullOrBlank() ->
                HomeErrorState("\u6ca1\u6709\u627e\u5230\u76f8\u5173\u89c6\u9891")
            else -> content(FeedDimens.topPadding, {})
        }
    }
}
