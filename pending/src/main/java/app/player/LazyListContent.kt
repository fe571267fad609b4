/*
 * Emits the rows of a lazy list from a loading flag, an item list, an error message and paging
 * flags, and is invoked with a LazyListScope as list content. It adds exactly one of a "loading"
 * row, an "error" row, an "empty" row or the item rows. After that it may add a load-more row and
 * at most one footer row, all with fixed string keys.
 */
package app.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State

class LazyListContent(
    @JvmField val isLoading: Boolean,
    @JvmField val items: List<*>,
    @JvmField val errorMessage: String?,
    @JvmField val canLoadMore: Boolean,
    @JvmField val isLoadingMore: Boolean,
    @JvmField val compact: Boolean,
    @JvmField val onRetry: () -> Unit,
    @JvmField val itemFactory: ItemFactory,
    @JvmField val itemContent: (Any?) -> Unit,
    @JvmField val state: State<*>,
    @JvmField val onLoadMore: () -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val items = this.items
        val compact = this.compact
        val errorMessage = this.errorMessage
        // Branch order sets precedence: with no items, loading beats an error, so isLoading true
        // plus a non-blank message shows only "loading". A null or blank message with no items
        // falls through to "empty".
        when {
            isLoading && items.isEmpty() -> {
                scope.item(key = "loading") {
                    DetailListItemLambda(compact = compact)
                }
            }

            !errorMessage.isNullOrBlank() && items.isEmpty() -> {
                scope.item(key = "error") {
                    DispatchLambda(
                        errorMessage = errorMessage,
                        onRetry = onRetry
                    )
                }
            }

            items.isEmpty() -> {
                scope.item(key = "empty") {
                    ReplyClickHandler(compact = compact)
                }
            }

            else -> {
                scope.items(
                    items = items,
                    key = ItemKeyLambda(compact),
                    itemContent = { item ->
                        ReplyItemContent(
                            item = item,
                            itemFactory = itemFactory,
                            compact = compact,
                            itemContent = itemContent,
                            state = state
                        )
                    }
                )
            }
        }

        // The button needs items, more pages and no append in progress; while isLoadingMore is
        // true, the "append_loading" row below is shown instead.
        if (items.isNotEmpty() && canLoadMore && !isLoadingMore) {
            scope.item(key = "load_more_button") {
                LoadMoreLambda(compact = compact, onLoadMore = onLoadMore)
            }
        }

        // ── 底部状态指示器 ──
        when {
            // isLoadingMore is tested first, so when it and !canLoadMore both hold, only
            // "append_loading" appears; with canLoadMore true and no append running, there is no
            // footer row.
            items.isNotEmpty() && isLoadingMore -> {
                scope.item(key = "append_loading") {
                    danmakuLambdaZero()
                }
            }

            items.isNotEmpty() && !canLoadMore -> {
                scope.item(key = "end_of_list") {
                    danmakuLambdaOne()
                }
            }
        }
    }
}
