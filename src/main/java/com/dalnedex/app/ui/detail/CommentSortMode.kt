package com.dalnedex.app.ui.detail

/**
 * Sort order of the detail comments; [mode] is the sort value sent with the comment request
 * (3 by heat, 2 by time, as the comment fetch's guest fallback reads it).
 */
enum class CommentSortMode(val mode: Int, val label: String) {
    Hot(3, "热门"),
    Newest(2, "最新")
}
