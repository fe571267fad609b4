/*
 * Loads the data for the selected profile tab as a coroutine body. When enabled is true and the
 * captured NavData is non-null and logged in, invokeSuspend reads the ProfileMenu in selectedTab.
 * For history and watch later it calls a ProfileViewModel loader directly. For favourites and
 * bangumi it first checks the current ProfileUiState, then launches
 * ToggleRelationLambdaKt.loadUserSection in the view model's scope. create copies the captured
 * values for each start and invoke runs the copy at once; nothing here suspends, so invoke returns
 * Unit.
 */
package app.account.ui;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.dalnedex.app.data.model.response.NavData;

import java.text.SimpleDateFormat;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class AccountSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final NavData navData;
    public final ProfileViewModel repository;
    /**
     * Read once per run, so the tab acted on is the one selected when invokeSuspend executes.
     */
    public final MutableState selectedTab;

    public AccountSyncCoroutine(boolean enabled, NavData navData, ProfileViewModel homeFeedRefreshCoordinator, MutableState selectedTab, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.navData = navData;
        this.repository = homeFeedRefreshCoordinator;
        this.selectedTab = selectedTab;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProfileViewModel homeFeedRefreshCoordinator = this.repository;
        MutableState tabState = this.selectedTab;
        return new AccountSyncCoroutine(this.enabled, this.navData, homeFeedRefreshCoordinator, tabState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AccountSyncCoroutine accountSyncCoroutine = (AccountSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        accountSyncCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ProfileViewModel homeFeedRefreshCoordinator = this.repository;
        // getValue is called again in each check below, so each test sees the state current at
        // that moment rather than one snapshot.
        MutableStateFlow uiStateFlow = homeFeedRefreshCoordinator.getUiState();
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean isEnabled = this.enabled;
        Unit unit = Unit.INSTANCE;
        if (isEnabled) {
            NavData navData = this.navData;
            // A null NavData, or one whose isLogin is false, stops here, so a logged-out user
            // triggers no load for any tab.
            if (navData != null && navData.isLogin()) {
                List list = ProfileMenu.getEntries();
                // The tab is chosen by the ordinal of ProfileMenu (0 to 3); any other
                // ordinal loads nothing. Reordering that enum changes which loader runs.
                int ordinal = ((ProfileMenu) this.selectedTab.getValue()).ordinal();
                if (ordinal == 0) {
                    SimpleDateFormat simpleDateFormat = ProfileViewModel.DATE_FORMAT;
                    // Passes false to loadHistoryTab; the watch-later branch passes false to
                    // loadWatchLaterTab the same way.
                    homeFeedRefreshCoordinator.loadHistoryTab(false);
                } else if (ordinal == 1) {
                    SimpleDateFormat simpleDateFormat2 = ProfileViewModel.DATE_FORMAT;
                    NavData navData2 = ((ProfileUiState) uiStateFlow.getValue()).getNavData();
                    // Launches only when all of these hold: the NavData in the UI state is logged
                    // in, no favourites load or load-more is running, and favoritesLoadedMid
                    // differs from that user's mid. With favoritesLoadedMid 42 and mid 42 nothing
                    // happens; with null or 43 a load starts. This check uses the NavData from the
                    // UI state, not the captured navData.
                    if (navData2 != null && navData2.isLogin() && !((ProfileUiState) uiStateFlow.getValue()).isFavoriteLoading() && !((ProfileUiState) uiStateFlow.getValue()).isFavoriteLoadingMore() && (homeFeedRefreshCoordinator.getFavoritesLoadedMid() == null || homeFeedRefreshCoordinator.getFavoritesLoadedMid().longValue() != navData2.getMid())) {
                        // launch returns at once, and the load runs in the view model's scope
                        // independently of this coroutine. loadUserSection gets section 1 here and
                        // 0 in the bangumi branch, not the tab ordinal.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(homeFeedRefreshCoordinator), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ToggleRelationLambdaKt.loadUserSection(homeFeedRefreshCoordinator, 1, navData2, (Continuation) continuation));
                    }
                } else if (ordinal == 2) {
                    SimpleDateFormat simpleDateFormat3 = ProfileViewModel.DATE_FORMAT;
                    NavData navData3 = ((ProfileUiState) uiStateFlow.getValue()).getNavData();
                    // This uses the same gate as the favourites branch, but with the bangumi
                    // loading flags and getBangumiLoadedMid.
                    if (navData3 != null && navData3.isLogin() && !((ProfileUiState) uiStateFlow.getValue()).isBangumiLoading() && !((ProfileUiState) uiStateFlow.getValue()).isBangumiLoadingMore() && (homeFeedRefreshCoordinator.getBangumiLoadedMid() == null || homeFeedRefreshCoordinator.getBangumiLoadedMid().longValue() != navData3.getMid())) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(homeFeedRefreshCoordinator), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ToggleRelationLambdaKt.loadUserSection(homeFeedRefreshCoordinator, 0, navData3, (Continuation) continuation));
                    }
                } else if (ordinal == 3) {
                    homeFeedRefreshCoordinator.loadWatchLaterTab(false);
                }
            }
        }
        return unit;
    }
}
