@file:JvmName("SearchScreens")

package app.search2

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.feed2.FocusHandle
import app.home.feed2.FocusNavigator
import app.home.feed2.Region2
import app.home.feed2.ResettableCounters
import app.list.focus.SearchUiState
import app.home.feed2.rememberTabFocusState
import app.tabs.FeedDimens
import app.tabs.FeedTab
import com.dalnedex.app.data.model.response.SearchType
import focus.FocusRegistration

/**
 * The search query row: a text field that shows [hint] while [query] is empty, framed in white
 * while it has the focus, and a search button. Typing goes to [onQueryChange]; the keyboard's
 * search action and the button run [onSearch]. Up leaves the row through [onNavigateUp]; down
 * asks [onNavigateDown] to move focus (to the type row) and is taken when it did.
 */
@Composable
fun SearchHeader(
    query: String,
    hint: String,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    onNavigateUp: () -> Unit,
    onNavigateDown: () -> Boolean,
    modifier: Modifier,
) {
    val fieldFocused = remember { mutableStateOf(false) }
    Row(
        modifier.onPreviewKeyEvent { event ->
            when {
                event.nativeKeyEvent.action != KeyEvent.ACTION_DOWN -> false
                event.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP -> { onNavigateUp(); true }
                event.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> onNavigateDown()
                else -> false
            }
        },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            Modifier.weight(1f)
                .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
                .border(2.dp, if (fieldFocused.value) Color.White else Color.Transparent, RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 10.dp)
        ) {
            if (query.isEmpty()) {
                Text(hint, color = Color.White.copy(alpha = 0.45f), fontSize = 16.sp)
            }
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.fillMaxWidth().onFocusChanged { fieldFocused.value = it.isFocused },
                singleLine = true,
                textStyle = TextStyle(color = Color.White, fontSize = 16.sp),
                cursorBrush = SolidColor(Color.White),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch() })
            )
        }
        Button(onClick = { onSearch() }) {
            Text("\u641c\u7d22")
        }
    }
}

/**
 * The search types to choose from, one button each (视频, UP主) for [visibleCategories]. The
 * current type is drawn filled and holds the row's focus handle; pressing another one hands it to
 * [onTypeChange]. The handle goes to [onRegisterFocus], which registers it with the tab's focus
 * navigator and returns the registration to drop on dispose. Up asks [onNavigateUp] to move focus
 * (to the query row), down asks [onNavigateDown] with the button's index (into the results); each
 * key is taken when the move was.
 */
@Composable
fun CategoryRow(
    currentType: SearchType,
    onTypeChange: (SearchType) -> Unit,
    categories: List<SearchType>,
    visibleCategories: List<SearchType>,
    onNavigateUp: () -> Boolean,
    onNavigateDown: (Int) -> Boolean,
    onRegisterFocus: (FocusHandle) -> FocusRegistration?,
) {
    val focusState = rememberTabFocusState()
    DisposableEffect(focusState, onRegisterFocus) {
        val registration = onRegisterFocus(focusState)
        onDispose { registration?.run { navigator.unregisterRegion(tab, state) } }
    }
    // Focus entering the row from elsewhere (as when a pressed hot word leaves the screen) goes to
    // the current type's button too.
    Row(
        Modifier.padding(horizontal = FeedDimens.horizontalPadding)
            .focusProperties { onEnter = { focusState.requester.requestFocus() } }.focusGroup(),
        horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        visibleCategories.forEachIndexed { index, type ->
            val current = type == currentType
            Button(
                onClick = { if (!current) onTypeChange(type) },
                // The row's focus goes to the current type's button.
                modifier = (if (current) Modifier.focusRequester(focusState.requester) else Modifier).onPreviewKeyEvent { event ->
                    when {
                        event.nativeKeyEvent.action != KeyEvent.ACTION_DOWN -> false
                        event.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP -> onNavigateUp()
                        event.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> onNavigateDown(index)
                        else -> false
                    }
                },
                colors = ButtonDefaults.colors(
                    containerColor = if (current) Color(0xFFFB7299) else Color.White.copy(alpha = 0.08f),
                    contentColor = Color.White,
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.Black,
                )
            ) {
                Text(
                    when (type) {
                        SearchType.VIDEO -> "\u89c6\u9891"
                        SearchType.UP -> "UP\u4e3b"
                    }
                )
            }
        }
    }
}

/**
 * Moves focus to the search tab's category row (its SearchCategory region) while the tab is
 * selected, its screen visible and the row has choices. Returns whether the row took focus. The
 * header state, the full category list and the screen state are the caller's; the row's own focus
 * needs none of them.
 */
fun requestSearchCategoryFocus(
    isTabSelected: Boolean,
    isScreenVisible: Boolean,
    headerState: ResettableCounters,
    categories: List<SearchType>,
    visibleCategories: List<SearchType>,
    uiState: State<SearchUiState>,
    tab: FeedTab?,
    focusCoordinator: FocusNavigator,
): Boolean {
    if (!isTabSelected || !isScreenVisible || tab == null || visibleCategories.isEmpty()) return false
    return focusCoordinator.tryFocusRegion(tab, Region2.SearchCategory, null).isSuccess()
}

/**
 * Moves focus to the search tab's query row (its SearchInput region) when [expanded] is true.
 * Returns whether the row took focus. As for the category row, the header state and the field's
 * requester are the caller's; the region's own focus needs neither.
 */
fun requestSearchInputFocus(
    expanded: Boolean,
    headerState: ResettableCounters,
    focusRequester: FocusRequester,
    tab: FeedTab,
    focusCoordinator: FocusNavigator,
): Boolean {
    if (!expanded) return false
    return focusCoordinator.tryFocusRegion(tab, Region2.SearchInput, null).isSuccess()
}

/**
 * One hot word of the search tab: its 1-based [position] and [name]. Pressing it runs [onClick];
 * up asks [onNavigateUp] to move focus and is taken when the move was.
 */
@Composable
fun IndexedItem(
    name: String,
    position: Int,
    onClick: () -> Unit,
    onNavigateUp: () -> Boolean,
    modifier: Modifier,
) {
    ListItemButton(onClick, onNavigateUp, modifier) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The first three positions are drawn in the accent colour.
            Text(position.toString(), color = if (position <= 3) Color(0xFFFB7299) else Color.Unspecified, fontSize = 16.sp)
            Text(name, fontSize = 16.sp, maxLines = 1)
        }
    }
}

/**
 * One keyword of the search history. Pressing it runs [onClick]; up asks [onNavigateUp] to move
 * focus and is taken when the move was.
 */
@Composable
fun HistoryItem(
    keyword: String,
    onClick: () -> Unit,
    onNavigateUp: () -> Boolean,
    modifier: Modifier,
) {
    ListItemButton(onClick, onNavigateUp, modifier) {
        Text(keyword, fontSize = 16.sp, maxLines = 1)
    }
}

/** The button a hot word or history keyword is drawn on, with the up key handed to [onNavigateUp]. */
@Composable
private fun ListItemButton(
    onClick: () -> Unit,
    onNavigateUp: () -> Boolean,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().onPreviewKeyEvent { event ->
            event.nativeKeyEvent.action == KeyEvent.ACTION_DOWN &&
                event.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP && onNavigateUp()
        },
        colors = ButtonDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.08f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        )
    ) {
        content()
    }
}
