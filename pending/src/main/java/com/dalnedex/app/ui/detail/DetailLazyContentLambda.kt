package com.dalnedex.app.ui.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance

internal class DetailLazyContentLambda(
    private val state: ReplyItemListState,
    private val callbacks: () -> Unit,
    private val aid: Long,
    private val bvid: Long,
    private val actions: DetailActionHandler
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Fixed keys keep the header, root comment and footer stable while the middle section
        // switches between states.
        scope.item(key = "header") {
            DetailContentItem(0, state, callbacks)
        }
        scope.item(key = "root_comment") {
            ReplyItemContent(state, aid, bvid, 2)
        }
        // Placeholders show only while there are no items, so existing items stay visible during a
        // reload or after an error.
        if (state.isLoading && state.items.isEmpty()) {
            scope.item(key = "loading") {
                PlayBadge()
            }
        } else if (state.errorMessage != null && state.items.isEmpty()) {
            scope.item(key = "error") {
                DetailItemContent2(0, state, actions)
            }
        } else if (state.items.isEmpty()) {
            scope.item(key = "empty") {
                ReplyEmptyHint()
            }
        } else {
            // 为回复列表的每个项目设置稳定键
            scope.items(
                count = state.items.size,
                key = ab.j0_2(DetailKeyLambda(1), 5, state.items),
                contentType = ab.k0_2(state.items, 3),
                itemContent = composableLambdaInstance(802480018, true, ReplyItemListLambda(state.items))
            )
        }
        scope.item(key = "footer") {
            DetailItemContent2(1, state, actions)
        }
    }
}
