package app.home.feed2

/**
 * Defaults leave every hook inert. The tab counts as enabled, edge, key and park handlers return
 * false, and preloading looks 0 rows ahead.
 */
data class Callbacks(
    val isEnabled: () -> Boolean = { true },
    val onTopEdge: () -> Boolean = { false },
    val onLeftEdge: () -> Boolean = { false },
    val onRightEdge: () -> Boolean = { false },
    val onBottomEdge: (Int) -> Boolean = { false },
    val canLoadMore: () -> Boolean = { false },
    val loadMore: () -> Unit = {},
    val preloadRowsAhead: (Int, Int, Int, Int) -> Int = { _, _, _, _ -> 0 },
    val parkFocusForScroll: (Int) -> Boolean = { false },
    val onMenu: () -> Boolean = { false },
    val onBack: () -> Boolean = { false },
    val onFocusSettled: () -> Unit = {},
)
