/*
 * Immutable feed content state: tab, optional region, scene and top-bar flag.
 */
package app.home.feed2

import app.tabs.FeedTab

data class Content(
    val tab: FeedTab,
    val region: Region2?,
    val scene: Scene,
    val keepTopBarVisible: Boolean
) : FocusBase()
