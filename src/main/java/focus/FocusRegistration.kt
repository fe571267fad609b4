package focus

import app.home.feed2.FocusHandle
import app.home.feed2.FocusNavigator
import app.home.feed2.Region2
import app.tabs.FeedTab

/** What FocusNavigator.registerRegion hands back: the navigator, tab, region and handle registered. */
class FocusRegistration(
    val navigator: FocusNavigator,
    val tab: FeedTab,
    val region: Region2,
    val state: FocusHandle
)
