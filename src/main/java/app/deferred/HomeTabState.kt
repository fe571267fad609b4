package app.deferred

import androidx.compose.runtime.MutableIntState as c1_2

/**
 * FocusRestoreHandler kind 1 writes FeedTab ordinals into homeTabIndexState.
 */
class HomeTabState(
    val homeTabIndexState: c1_2,
)
