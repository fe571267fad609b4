package app.home.feed2

import androidx.recyclerview.widget.RecyclerView

/**
 * Defaults leave every hook inert. The tab counts as enabled, edge, key and park handlers return
 * false, and preloading rows ahead does nothing.
 */
data class Callbacks(
    val isEnabled: () -> Boolean = { true },
    val onTopEdge: () -> Boolean = { false },
    val onLeftEdge: () -> Boolean = { false },
    val onRightEdge: () -> Boolean = { false },
    val onBottomEdge: (Int) -> Boolean = { false },
    val canLoadMore: () -> Boolean = { false },
    val loadMore: () -> Unit = {},
    val preloadRowsAhead: (RecyclerView, Int, Int, Int) -> Unit = { _, _, _, _ -> },
    val parkFocusForScroll: (Int) -> Boolean = { false },
    val onMenu: () -> Boolean = { false },
    val onBack: () -> Boolean = { false },
    val onFocusSettled: () -> Unit = {},
)
