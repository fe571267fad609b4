package app.home.feed2

import app.tabs.FeedTab

/** A home region holds focus: which tab and region, the scene it entered by and the overlay flag. */
data class FocusState(
    val tab: FeedTab,
    val region: Region2?,
    val scene: Scene,
    val overlayVisible: Boolean
) : FocusBase()
