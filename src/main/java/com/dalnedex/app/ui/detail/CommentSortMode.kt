package com.dalnedex.app.ui.detail

/**
 * Sort order of the detail comments; [mode] is the sort value sent with the comment request.
 */
enum class CommentSortMode(val mode: Int, val label: String) {
    Hot(1, "热门"),
    Newest(0, "最新")
}
