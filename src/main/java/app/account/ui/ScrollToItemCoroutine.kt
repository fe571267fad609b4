/*
 * Scrolls a lazy list to the index that block returns for key, but only while enabledState is
 * false. Kind 0 skips negative indices, while other kinds pass any index on. In both kinds
 * runCatching catches any exception from scrollToItem, so this body does not throw from scrolling.
 */
package app.account.ui

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToItemCoroutine(
    val block: (String) -> Any?,
    val key: String,
    val enabledState: MutableState<Boolean>,
    val listState: LazyListState,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                if (!enabledState.value) {
                    val intValue = (block(key) as Number).toInt()
                    // If block returns -1, the list stays where it is.
                    if (intValue >= 0) {
                        runCatching {
                            listState.scrollToItem(intValue)
                        }
                    }
                }
            }
            else -> {
                if (!enabledState.value) {
                    val intValue = (block(key) as Number).toInt()
                    runCatching {
                        listState.scrollToItem(intValue)
                    }
                }
            }
        }
    }
}
