/*
 * Reloads comments from page 1 in the chosen sort order, taking the video ids and reply count from
 * the view model's current state.
 */
package com.dalnedex.app.ui.detail

class ChangeCommentSortReference(private val detailViewModel: DetailViewModel) : (CommentSortMode) -> Unit {

    override fun invoke(sortMode: CommentSortMode) {
        val value = detailViewModel.stateFlow.value
        val comments = value.comments
        val viewInfo = value.viewInfo
        // The same mode reloads only when no comments are loaded; without viewInfo nothing
        // happens.
        if (comments.sortMode != sortMode || comments.items.isEmpty()) {
            if (viewInfo != null) {
                detailViewModel.loadComments(detailViewModel.currentBvid, viewInfo.aid, 1, sortMode, viewInfo.stat.reply)
            }
        }
    }
}
