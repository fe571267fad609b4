package app.deferred

import androidx.lifecycle.ViewModelStoreOwner as x0_2
import app.home.feed2.HomeContent
import app.home.feed2.HomeViewModel
import app.home.feed2.RecyclerPools
import app.tabs.FeedTab
import app.player.DispatchFunction
import app.player.DispatchLambda
import com.dalnedex.app.ui.detail.DetailCallbacks
import androidx.navigation.NavHostController as z_2
import androidx.compose.runtime.Composer as g0
import androidx.compose.runtime.State as k2_2
import kotlin.jvm.functions.Function4

/**
 * Content for the "home" route. It resolves the HomeViewModel, derives the focus-restore inputs
 * and hands remembered callbacks to HomeContent.
 */
class HomeRoute(
    val homeTab: FeedTab,
    val state: NavStateHolder,
    val homeFocusKey: String,
    val detailData: RecyclerPools,
    val tabItems: List<*>,
    val navController: z_2,
    val visibleState: k2_2<*>,
) : Function4<androidx.compose.animation.AnimatedContentScope, androidx.navigation.NavBackStackEntry, androidx.compose.runtime.Composer?, Int, Unit> {
    override fun invoke(
        scope: androidx.compose.animation.AnimatedContentScope,
        backStackEntry: androidx.navigation.NavBackStackEntry,
        composer: androidx.compose.runtime.Composer?,
        changed: Int,
    ) {
        // Home cannot be built without a ViewModelStoreOwner. The error names
        // LocalViewModelStoreOwner as where one must be supplied.
        val viewModelStoreOwner: x0_2 = h5.a_2.a(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Owners of type androidx.lifecycle.k_2 supply their own creation extras. Any other owner
        // falls back to g5.a_2.b.
        val creationExtras: androidx.lifecycle.viewmodel.CreationExtras = if (viewModelStoreOwner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            androidx.lifecycle.viewmodel.CreationExtras.Empty
        }
        val homeViewModel = a.a_2.Y(
            HomeViewModel::class,
            viewModelStoreOwner,
            null,
            creationExtras,
            composer,
        ) as HomeViewModel
        val initialTab = homeTab.ordinal

        // This throws if visibleState holds anything but a Boolean.
        val isHomeVisible = visibleState.value as Boolean
        val detailReturnState = state.detailReturnState
        // isHomeRoute is true only when homeFocusKey is "home". Otherwise no restore key reaches
        // HomeContent.
        val homeRestoredFocusKey = detailReturnState.getRestoredFocusKey(state.isHomeRoute(homeFocusKey))
        // The tab comes from the saved index. A null or out-of-range index falls back to
        // RECOMMEND, so index 99 gives RECOMMEND. The value is null when no key is restored.
        val homeDetailRestoredTab = if (detailReturnState.getRestoredFocusKey(state.isHomeRoute(homeFocusKey)) != null) {
            FeedTab.entries.getOrNull(detailReturnState.homeVideoFocusRestoreTabIndexState.value ?: 0) ?: FeedTab.RECOMMEND
        } else {
            null
        }
        // Same test as above, so this is true exactly when a restore key is passed.
        val homeDetailListFocusSignal = detailReturnState.getRestoredFocusKey(state.isHomeRoute(homeFocusKey)) != null

        // Each callback is reused from the composition unless one of its inputs changed.
        val composerImpl = composer as g0
        val empty = androidx.compose.runtime.Composer.Empty

        // Every block below follows one pattern. A new handler is built and stored when any listed
        // input check returns true or the slot holds the empty sentinel x0.j_2.a.
        val focusStabilizedChanged = composerImpl.changed(state)
        var onFocusStabilized = composerImpl.rememberedValue()
        if (focusStabilizedChanged || onFocusStabilized === empty) {
            onFocusStabilized = FocusRestoreHandler(state, 0)
            composerImpl.updateRememberedValue(onFocusStabilized)
        }

        val focusUiResetChanged = composerImpl.changed(state)
        var onFocusUiReset = composerImpl.rememberedValue()
        if (focusUiResetChanged || onFocusUiReset === empty) {
            onFocusUiReset = StateResetAction(state, 0)
            composerImpl.updateRememberedValue(onFocusUiReset)
        }

        val videoClickChanged = composerImpl.changedInstance(navController) or composerImpl.changed(state)
        var onVideoClick = composerImpl.rememberedValue()
        if (videoClickChanged || onVideoClick === empty) {
            // Kind 0 opens detail with StateResetAction kind 2.
            onVideoClick = VideoClickHandler(state, navController, 0)
            composerImpl.updateRememberedValue(onVideoClick)
        }

        val openLiveChanged = composerImpl.changed(state) or composerImpl.changedInstance(navController)
        var onOpenLive = composerImpl.rememberedValue()
        if (openLiveChanged || onOpenLive === empty) {
            // Kind 0 saves or clears the LIVE focus key, then opens "live_player/{roomId}".
            onOpenLive = NavActionHandler(state, navController, 0)
            composerImpl.updateRememberedValue(onOpenLive)
        }

        val tabFocusChanged = composerImpl.changed(state)
        var onTabFocusRequested = composerImpl.rememberedValue()
        if (tabFocusChanged || onTabFocusRequested === empty) {
            onTabFocusRequested = FocusRestoreHandler(state, 1)
            composerImpl.updateRememberedValue(onTabFocusRequested)
        }

        val recommendVideoChanged = composerImpl.changedInstance(navController) or composerImpl.changed(state)
        var onRecommendVideoClick = composerImpl.rememberedValue()
        if (recommendVideoChanged || onRecommendVideoClick === empty) {
            // Kinds 1, 2 and 3 record the RECOMMEND, SEARCH and DYNAMIC tab when opening detail.
            onRecommendVideoClick = NavActionHandler(state, navController, 1)
            composerImpl.updateRememberedValue(onRecommendVideoClick)
        }

        val searchVideoChanged = composerImpl.changedInstance(navController) or composerImpl.changed(state)
        var onSearchVideoClick = composerImpl.rememberedValue()
        if (searchVideoChanged || onSearchVideoClick === empty) {
            onSearchVideoClick = NavActionHandler(state, navController, 2)
            composerImpl.updateRememberedValue(onSearchVideoClick)
        }

        val dynamicVideoChanged = composerImpl.changedInstance(navController) or composerImpl.changed(state)
        var onDynamicVideoClick = composerImpl.rememberedValue()
        if (dynamicVideoChanged || onDynamicVideoClick === empty) {
            onDynamicVideoClick = NavActionHandler(state, navController, 3)
            composerImpl.updateRememberedValue(onDynamicVideoClick)
        }

        // Keyed on navController only, because DetailCallbacks does not take state.
        val videoClickWithContextChanged = composerImpl.changedInstance(navController)
        var onVideoClickWithContext = composerImpl.rememberedValue()
        if (videoClickWithContextChanged || onVideoClickWithContext === empty) {
            onVideoClickWithContext = DetailCallbacks(navController, 1)
            composerImpl.updateRememberedValue(onVideoClickWithContext)
        }

        val loginClickChanged = composerImpl.changed(state) or composerImpl.changedInstance(navController)
        var onLoginClick = composerImpl.rememberedValue()
        if (loginClickChanged || onLoginClick === empty) {
            onLoginClick = DispatchLambda(state, 1, navController)
            composerImpl.updateRememberedValue(onLoginClick)
        }

        val backPressOverrideChanged = composerImpl.changedInstance(navController)
        var onHomeBackPressOverride = composerImpl.rememberedValue()
        if (backPressOverrideChanged || onHomeBackPressOverride === empty) {
            onHomeBackPressOverride = DispatchFunction(19, navController)
            composerImpl.updateRememberedValue(onHomeBackPressOverride)
        }

        // Each handler is cast to the untyped function shape HomeContent takes. The parameter
        // count must match what the handler's kind reads.
        HomeContent(
            homeViewModel,
            detailData,
            tabItems,
            initialTab,
            isHomeVisible,
            homeRestoredFocusKey,
            homeDetailRestoredTab,
            homeDetailListFocusSignal,
            onFocusStabilized as (Any?) -> Unit,
            onFocusUiReset as () -> Unit,
            onVideoClick as (Any?) -> Unit,
            onOpenLive as (Any?, Any?) -> Unit,
            onTabFocusRequested as (Any?) -> Unit,
            onRecommendVideoClick as (Any?, Any?) -> Unit,
            onSearchVideoClick as (Any?, Any?) -> Unit,
            onDynamicVideoClick as (Any?, Any?) -> Unit,
            onVideoClickWithContext as () -> Unit,
            onLoginClick as (Any?, Any?, Any?) -> Unit,
            onHomeBackPressOverride as (Any?) -> Unit,
            composer,
            0,
        )
    }
}
