/*
 * Builds the body of a Compose DisposableEffect for one content tab by implementing the
 * scope-to-result function type directly. If content is visible, it registers the ContentTabs
 * region for the chosen feed tab with the focus navigator and wraps the returned handle in a
 * FocusDisposer. Otherwise it wraps null.
 */
package app.home.feed2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.tabs.FeedTab
import app.home.feed.FocusDisposer
import app.home.feed2.FocusNavigator

// Shared DisposableEffect body of the content tabs; tabIndex selects which tab registers.
internal class ContentTabsEffect(
    private val isContentVisible: Boolean,
    private val focusNavigator: FocusNavigator,
    private val onContentFocused: () -> Boolean,
    private val tabIndex: Int
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Any index other than 0 or 1, including negatives, takes the last branch, so tabIndex 7
        // registers TODAY_WATCH with callback index 2.
        return when (tabIndex) {
            0 -> {
                val onReturn = if (isContentVisible) {
                    focusNavigator.registerRegion(
                        FeedTab.LIVE,
                        Region2.ContentTabs,
                        TabFocusCallback(0, onContentFocused)
                    )
                } else {
                    // When content is hidden, no region is registered and FocusDisposer receives
                    // null, but a result is still returned because DisposableEffect requires one.
                    null
                }
                FocusDisposer(onReturn, 4)
            }
            1 -> {
                val onDrawerClose = if (isContentVisible) {
                    focusNavigator.registerRegion(
                        FeedTab.POPULAR,
                        Region2.ContentTabs,
                        TabFocusCallback(1, onContentFocused)
                    )
                } else {
                    null
                }
                FocusDisposer(onDrawerClose, 5)
            }
            else -> {
                val onInitStrategy = if (isContentVisible) {
                    focusNavigator.registerRegion(
                        FeedTab.TODAY_WATCH,
                        Region2.ContentTabs,
                        TabFocusCallback(2, onContentFocused)
                    )
                } else {
                    null
                }
                FocusDisposer(onInitStrategy, 6)
            }
        }
    }
}
