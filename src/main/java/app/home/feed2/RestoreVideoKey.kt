package app.home.feed2

import app.tabs.FeedTab

/**
 * A focus request that names a card by key within a tab. CardFocusFunction makes no focus request
 * while one is pending.
 */
data class RestoreVideoKey(
    val tab: FeedTab,
    val key: String,
) : ActionStatusCoroutine()
