/*
 * Renders the home destination. HomeRoute turns the navigation entry call into HomeRouteContent,
 * which reads saved focus state, builds remembered callbacks and passes everything to HomeContent.
 * It calls getRestoredFocusKey three times with the same inputs to get the focus key, the tab to
 * restore and a boolean signal. The callback objects share one NavStateHolder, so clicks that open
 * detail or player screens save the focus the home screen reads back later.
 */
package app.deferred

import app.home.feed2.HomeContent
import app.home.feed2.HomeViewModel
import app.home.feed2.RecyclerPools
import app.tabs.FeedTab
import app.player.DispatchFunction
import app.player.ProfileVideoClick
import com.dalnedex.app.ui.detail.DetailCallbacks
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.compose.runtime.State
import com.dalnedex.app.data.model.response.VideoItem

/**
 * Takes the same four arguments as the content that destination wraps, so it can sit behind
 * composableLambdaInstance.
 */
class HomeRoute(
    val homeTab: FeedTab,
    val state: NavStateHolder,
    val homeFocusKey: String,
    val detailData: RecyclerPools,
    val tabItems: List<*>,
    val navController: NavHostController,
    val visibleState: State<*>,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Built once per HomeRoute, and it ignores the back stack entry it receives.
     */
    private val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        HomeRouteContent(homeTab, state, homeFocusKey, detailData, tabItems, navController, visibleState)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        // A composable lambda is compiled to a ComposableLambda taking the composer and changed
        // flags after its own arguments.
        (content as ComposableLambda)
            .invoke(scope, backStackEntry, composer, changed)
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun HomeRouteContent(
    homeTab: FeedTab,
    state: NavStateHolder,
    homeFocusKey: String,
    detailData: RecyclerPools,
    tabItems: List<*>,
    navController: NavHostController,
    visibleState: State<*>,
) {
        // Home cannot be built without a ViewModelStoreOwner; viewModel() names
        // LocalViewModelStoreOwner as where one must be supplied, and takes the owner's creation
        // extras when it has them.
        val homeViewModel = viewModel<HomeViewModel>()
        val initialTab = homeTab.ordinal
        // The cast assumes visibleState holds a Boolean; any other value throws
        // ClassCastException.
        val isHomeVisible = visibleState.value as Boolean
        val detailReturnState = state.detailReturnState
        // isHomeRoute receives homeFocusKey, so a key is restored only when that string equals
        // home.
        val homeRestoredFocusKey = detailReturnState.getRestoredFocusKey(state.isHomeRoute(homeFocusKey))
        val homeDetailRestoredTab = if (detailReturnState.getRestoredFocusKey(state.isHomeRoute(homeFocusKey)) != null) {
            // A saved index of 2 picks FeedTab.entries[2]. A null index becomes 0, and an index
            // past the last entry falls back to RECOMMEND.
            FeedTab.entries.getOrNull(detailReturnState.homeVideoFocusRestoreTabIndexState.value ?: 0) ?: FeedTab.RECOMMEND
        } else {
            null
        }
        // This is true exactly when homeRestoredFocusKey is non-null, because it uses the same
        // call with the same inputs.
        val homeDetailListFocusSignal = detailReturnState.getRestoredFocusKey(state.isHomeRoute(homeFocusKey)) != null

        // Each callback is reused from the composition unless one of its inputs changed.
        val onFocusStabilized = remember(state) { FocusRestoreHandler(state, 0) }

        // StateResetAction kind 0 takes no arguments, which matches the () -> Unit cast below.
        val onFocusUiReset = remember(state) { StateResetAction(state, 0) }

        // Kind 0 opens the detail screen through AppUtils.openVideoDetail with a StateResetAction
        // of kind 2.
        val onVideoClick = remember(navController, state) { VideoClickHandler(state, navController, 0) }

        // Kind 0 saves the scroll key under LIVE, or clears all home focus, and then navigates to
        // live_player.
        val onOpenLive = remember(state, navController) { NavActionHandler(state, navController, 0) }

        // Kind 1 writes the given tab's ordinal into the home tab index.
        val onTabFocusRequested = remember(state) { FocusRestoreHandler(state, 1) }

        // Kinds 1, 2 and 3 pass openVideoDetail a TabSwitchAction that saves the focus key under
        // RECOMMEND, SEARCH or DYNAMIC.
        val onRecommendVideoClick = remember(navController, state) { NavActionHandler(state, navController, 1) }

        val onSearchVideoClick = remember(navController, state) { NavActionHandler(state, navController, 2) }

        val onDynamicVideoClick = remember(navController, state) { NavActionHandler(state, navController, 3) }

        val onVideoClickWithContext = remember(navController) { DetailCallbacks(navController, 1) }

        val onLoginClick = remember(state, navController) { ProfileVideoClick(state, navController) }

        val onHomeBackPressOverride = remember(navController) { DispatchFunction(19, navController) }

        // Each handler is cast to the function shape HomeContent takes. The parameter count must
        // match what the handler's kind reads.
        HomeContent(
            homeViewModel,
            detailData,
            tabItems as List<FeedTab>,
            initialTab,
            isHomeVisible,
            homeRestoredFocusKey,
            homeDetailRestoredTab,
            homeDetailListFocusSignal,
            onFocusStabilized as (String) -> Unit,
            onFocusUiReset as () -> Unit,
            onVideoClick as (VideoItem) -> Unit,
            onOpenLive as (Long, String?) -> Unit,
            onTabFocusRequested as (FeedTab) -> Unit,
            onRecommendVideoClick as (String, VideoItem) -> Unit,
            onSearchVideoClick as (String, VideoItem) -> Unit,
            onDynamicVideoClick as (String, VideoItem) -> Unit,
            onVideoClickWithContext,
            onLoginClick as (FeedTab, String, VideoItem) -> Unit,
            onHomeBackPressOverride as (Long) -> Unit,
        )
}
