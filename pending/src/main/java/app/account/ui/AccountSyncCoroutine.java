package app.account.ui;

import com.dalnedex.app.data.model.response.NavData;

import java.text.SimpleDateFormat;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * When enabled and logged in, triggers the load for the currently selected profile tab. The body
 * runs to completion without suspending.
 */
public final class AccountSyncCoroutine extends rd.i_2 implements yd.e_2 {
    public final boolean enabled;
    public final NavData navData;
    public final HistoryRepository repository;
    public final x0.w0 selectedTab;

    public AccountSyncCoroutine(boolean enabled, NavData navData, HistoryRepository homeFeedRefreshCoordinator, x0.w0 selectedTab, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.navData = navData;
        this.repository = homeFeedRefreshCoordinator;
        this.selectedTab = selectedTab;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HistoryRepository homeFeedRefreshCoordinator = this.repository;
        x0.w0 tabState = this.selectedTab;
        return new AccountSyncCoroutine(this.enabled, this.navData, homeFeedRefreshCoordinator, tabState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AccountSyncCoroutine accountSyncCoroutine = (AccountSyncCoroutine) create((he.a0_2) obj, (Continuation) obj2);
        kd.f0_2 unit = kd.f0_2.a;
        accountSyncCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        HistoryRepository homeFeedRefreshCoordinator = this.repository;
        ke.n0_2 uiStateFlow = homeFeedRefreshCoordinator.uiState;
        qd.a_2 coroutineSingletons = qd.a_2.COROUTINE_SUSPENDED;
        cf.g_2.O(obj);
        boolean isEnabled = this.enabled;
        kd.f0_2 unit = kd.f0_2.a;
        if (isEnabled) {
            NavData navData = this.navData;
            // A null navData or a logged-out session does nothing.
            if (navData != null && navData.isLogin()) {
                List list = MenuItemsHolder.items;
                // The tab is chosen by the ordinal of BangumiEpisodeCompanion (0 to 3); any other
                // ordinal loads nothing. Reordering that enum changes which loader runs.
                int ordinal = ((BangumiEpisodeCompanion) this.selectedTab.getValue()).ordinal();
                if (ordinal == 0) {
                    SimpleDateFormat simpleDateFormat = HistoryRepository.dateFormat;
                    homeFeedRefreshCoordinator.loadFirstTab(false);
                } else if (ordinal == 1) {
                    SimpleDateFormat simpleDateFormat2 = HistoryRepository.dateFormat;
                    // The guard reads navData from the repository's current uiState, not
                    // this.navData, so the two checks can see different sessions.
                    NavData navData2 = ((ProfileUiState) uiStateFlow.getValue()).navData;
                    // Launches only if logged in, no favorite load or load-more is running, and
                    // favorites were not already loaded for this mid. For example,
                    // favoritesLoadedMid 42 with mid 42 skips, while mid 43 reloads.
                    if (navData2 != null && navData2.isLogin() && !((ProfileUiState) uiStateFlow.getValue()).isFavoriteLoading && !((ProfileUiState) uiStateFlow.getValue()).isFavoriteLoadingMore && (homeFeedRefreshCoordinator.favoritesLoadedMid == null || homeFeedRefreshCoordinator.favoritesLoadedMid.longValue() != navData2.getMid())) {
                        he.d0_2.u(androidx.lifecycle.m0_2.i(homeFeedRefreshCoordinator), null, new ToggleRelationLambda(homeFeedRefreshCoordinator, navData2, null, 1), 3);
                    }
                } else if (ordinal == 2) {
                    SimpleDateFormat simpleDateFormat3 = HistoryRepository.dateFormat;
                    NavData navData3 = ((ProfileUiState) uiStateFlow.getValue()).navData;
                    // Same guard using the bangumi flags and bangumiLoadedMid. The lambda gets 0
                    // here where the favorites path passes 1.
                    if (navData3 != null && navData3.isLogin() && !((ProfileUiState) uiStateFlow.getValue()).isBangumiLoading && !((ProfileUiState) uiStateFlow.getValue()).isBangumiLoadingMore && (homeFeedRefreshCoordinator.bangumiLoadedMid == null || homeFeedRefreshCoordinator.bangumiLoadedMid.longValue() != navData3.getMid())) {
                        he.d0_2.u(androidx.lifecycle.m0_2.i(homeFeedRefreshCoordinator), null, new ToggleRelationLambda(homeFeedRefreshCoordinator, navData3, null, 0), 3);
                    }
                } else if (ordinal == 3) {
                    HistoryRepository.loadFourthTab(homeFeedRefreshCoordinator);
                }
            }
        }
        return unit;
    }
}
