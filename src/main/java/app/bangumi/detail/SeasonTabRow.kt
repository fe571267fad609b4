/*
 * Emits one Tab per season inside a tab row and wires each tab to shared selection state and key
 * handling. selectedTab holds the index of the current season. Each tab compares its own index
 * against it, keeps its own remembered focus flag, and passes both to SeasonTabItem for drawing.
 * Focusing or clicking a tab runs a SeasonSwitchAction in mode 0 or mode 1.
 */
package app.bangumi.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.tv.material3.Tab
import androidx.tv.material3.TabRowScope
import com.dalnedex.app.data.model.response.SeasonInfo

class SeasonTabRow(
    private val seasons: List<SeasonInfo>,
    private val selectedTab: MutableIntState,
    private val onSelect: BangumiDetailViewModel,
    private val focusManager: FocusRequester,
    private val activeColor: Color,
    private val highlighted: Boolean,
    private val selectedTextColor: Color,
    private val textColor: Color
) {
    @Composable
    operator fun invoke(
        scope: TabRowScope,
        composer: Any?,
        flags: Int
    ) {
        // The remember calls inside this loop are tied to their position in each iteration, so a
        // tab's focus flag follows its index rather than its season.
        seasons.forEachIndexed { index, seasonInfo ->
            val isSelected = selectedTab.intValue == index
            // Tracks whether this tab currently holds focus
            val selectedState = remember { mutableStateOf(false) }
            val tabModifier = Modifier
                .onFocusChanged { selectedState.value = it.isFocused }
                .onPreviewKeyEvent(remember { TabKeyHandler(focusManager, 2) })
            // These keys rebuild the action when the index, season or view model changes; the
            // onFocus and onClick actions differ only in their final mode argument.
            val onFocus = remember(selectedTab, index, onSelect, seasonInfo) {
                SeasonSwitchAction(index, onSelect, seasonInfo, selectedTab, 0)
            }
            val onClick = remember(selectedTab, index, onSelect, seasonInfo) {
                SeasonSwitchAction(index, onSelect, seasonInfo, selectedTab, 1)
            }
            scope.Tab(
                selected = isSelected,
                onFocus = onFocus::invoke,
                modifier = tabModifier,
                onClick = onClick::invoke
            ) {
                SeasonTabItem(
                    selectedColor = activeColor,
                    selected = isSelected,
                    highlighted = highlighted,
                    selectedState = selectedState,
                    seasonInfo = seasonInfo,
                    selectedTextColor = selectedTextColor,
                    textColor = textColor
                ).invoke(this, composer, flags)
            }
        }
    }
}
