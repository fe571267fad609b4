package app.account.ui

import androidx.compose.runtime.MutableState
import app.editor.ui.StateObserver
import app.list.focus.FilterUiState
import app.list.focus.SearchComposableKeys
import androidx.compose.foundation.lazy.grid.LazyGridScope as h
import androidx.compose.ui.focus.FocusState as c0_2
import androidx.compose.ui.focus.FocusState as d0_2

// The rest of FilterInputCallback (src/main/java/app/account/ui/FilterInputCallback.kt: the string,
// digit, Float and focus kinds): kind 7 lacks FilterUiState and unknown kinds StateObserver.

/**
 * Value-change callback chosen by kind. Kinds 1, 2, 3 and 13 store the string as it is, 0 and 4
 * keep only its digits, and the focus kinds store isFocused or hasFocus. Kind 5 returns a Float, and unknown
 * kinds return a new StateObserver instead of Unit.
 */
class FilterInputCallback(
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            7 -> {
                val gridScope = o as h
                h.q(gridScope, null, SearchComposableKeys.key2, 7)
                // The key3 entry is added only while showExtraItem is set.
                if ((state.value as FilterUiState).showExtraItem) {
                    h.q(gridScope, null, SearchComposableKeys.key3, 7)
                }
                Unit
            }
            else -> StateObserver(state, 1)
        }
    }
}
