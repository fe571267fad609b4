/*
 * Builds the reply thread's lazy list from one snapshot of CommentRepliesUiState. The header, root
 * comment and pager are always emitted with fixed keys. Between them, exactly one of the loading,
 * error or empty placeholders, or the reply rows, appears.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Content of the reply thread's list: header, root comment, the page's replies or a placeholder,
 * and the pager.
 */
internal class DetailLazyContentLambda(
    private val state: CommentRepliesUiState,
    private val onBack: () -> Unit,
    private val rootRpid: Long,
    private val aid: Long,
    private val viewModel: CommentRepliesViewModel
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "header") {
            ReplyDetailHeader(0, onBack)
        }
        scope.item(key = "root_comment") {
            RootReplyItem(state, rootRpid, aid)
        }
        // The placeholders only replace an empty list, so existing items stay visible while a
        // later page loads or fails. When the list is empty, loading takes precedence over an
        // error.
        if (state.isLoading && state.items.isEmpty()) {
            scope.item(key = "loading") {
                ReplyLoadingHint()
            }
        } else if (state.errorMessage != null && state.items.isEmpty()) {
            scope.item(key = "error") {
                ReplyErrorItem(state, viewModel)
            }
        } else if (state.items.isEmpty()) {
            scope.item(key = "empty") {
                ReplyEmptyHint()
            }
        } else {
            // 为回复列表的每个项目设置稳定键
            val itemContent = composableLambdaInstance(802480018, true, ReplyItemListLambda(state.items))
            // LazyList keys must be unique, so each rpid may occur only once in items; keying by
            // rpid keeps each row's state attached to its reply across updates.
            scope.items(state.items.size, key = { index -> state.items[index].rpid }) { index ->
                itemContent.invoke(this, index, currentComposer, 0)
            }
        }
        scope.item(key = "footer") {
            ReplyPagerItem(state, viewModel)
        }
    }
}

@Composable
private fun ReplyLoadingHint() {
    CaptionText("正在加载回复...")
}

@Composable
private fun ReplyEmptyHint() {
    CaptionText("暂无回复")
}
