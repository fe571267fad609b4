package app.home.feed2

import app.tabs.FeedTab

/**
 * 焦点区域：所属 tab、区域与进入提示。
 */
internal data class FocusRegion(
    val tab: FeedTab,
    val region: Region2?,
    val entryHint: FocusRequest?
) : ActionStatusCoroutine()
