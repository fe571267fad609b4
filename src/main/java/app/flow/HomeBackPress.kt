package app.flow

import android.app.Activity
import android.content.Context
import android.widget.Toast
import app.deferred.BackPressResult
import app.deferred.NavStateHolder
import app.tabs.FeedTab

/**
 * The home screen's back press (DispatchLambda kind 3): (nav state, tabs, context). Off the first
 * tab it returns to tab 0; on it, a second press within 2000 ms exits.
 */
class HomeBackPress(
    val navState: NavStateHolder,
    val tabs: List<*>,
    val context: Context,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        with(navState) {
            val nowMillis = System.currentTimeMillis()
            val tabIndex = homeNavState.homeTabIndexState
            val current = FeedTab.fromIndex(tabIndex.intValue, tabs as List<FeedTab>)
            // fromIndex may resolve to a different tab than the stored index. The stored index is
            // then rewritten to match.
            if (current.ordinal != tabIndex.intValue) {
                homeNavState.homeTabIndexState.intValue =
                    (FeedTab.entries.getOrNull(current.ordinal) ?: FeedTab.RECOMMEND).ordinal
            }
            // From any tab but the first, back returns to tab 0 and is consumed.
            val action = if (current.ordinal != 0) {
                homeNavState.homeTabIndexState.intValue =
                    (FeedTab.entries.getOrNull(0) ?: FeedTab.RECOMMEND).ordinal
                BackPressResult.Consumed
            } else {
                val elapsedFromLast = nowMillis - backPressExitState.lastBackPressedAtState.longValue
                // A second press within 2000 ms exits. Presses at 10000 and 11500 ms differ by
                // 1500, so the app exits. The exit path does not update the last press time.
                if (elapsedFromLast <= 2000L) { BackPressResult.Exit } else {
                    backPressExitState.lastBackPressedAtState.longValue = nowMillis
                    BackPressResult.ShowExitHint
                }
            }
            when (action) {
                BackPressResult.Consumed -> Unit
                BackPressResult.ShowExitHint -> Toast.makeText(context, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show()
                // Nothing happens when the context is not an Activity.
                BackPressResult.Exit -> (context as? Activity)?.finish()
            }
        }
    }
}
