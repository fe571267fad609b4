/*
 * Runs one of eight short coroutine bodies, chosen by switching_field, each using a captured flag
 * Z$0 and up to two captured objects. invoke calls create for a fresh copy of the captured values
 * and then calls invokeSuspend with Unit. Bodies 0 and 3 take the lambda's argument into L$0
 * inside create, while the others capture L$0 at construction. No body suspends: each rethrows a
 * failed result, then updates state and returns at once.
 */
package playback;

import com.dalnedex.app.data.model.response.NavData;
import com.dalnedex.app.feature.plugin.SponsorBlockConfig;

import app.account.ui.FocusStateTracker;
import app.account.ui.HistoryRepository;
import app.account.ui.ProfileContentFocusScope;
import account.ProfileDefaults;
import app.account.ui.ProfileScreenUtils;
import app.account.ui.ProfileUiState;

import compose.ActionStatusCoroutine;
import compose.ComposeEvent;

import app.home.feed2.ChannelViewModel;
import feed.FocusController;
import app.home.feed2.ResettableCounters;
import app.home.feed2.TabHistoryManager;

import filter.FeedFilters;

import plugin.PluginManager;

import app.tabs.FeedTab;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda shared by several call sites; switching_field selects which body runs.
 */
public final class ControlsTab extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured flag; each body uses it to decide whether to act or what to filter.
     */
    public final boolean Z$0;
    /**
     * Chooses the body; it must match the argument types the caller passes to invoke.
     */
    public final int switching_field;
    /**
     * Second captured object, for example the PlayerViewModel, FeedTab list, or FocusController.
     */
    public final Object target$0;
    /**
     * Captured object, or the lambda's argument for bodies 0 and 3.
     */
    public Object L$0;

    public ControlsTab(Object obj, Object obj2, boolean z, Continuation continuation, int i) {
        super(2, continuation);
        this.switching_field = i;
        this.L$0 = obj;
        this.target$0 = obj2;
        this.Z$0 = z;
    }

    /**
     * Leaves L$0 null; create fills it from the invoke argument.
     */
    public ControlsTab(Object obj, boolean z, Continuation continuation, int i) {
        super(2, continuation);
        this.switching_field = i;
        this.target$0 = obj;
        this.Z$0 = z;
    }

    /**
     * Copies the captured values into a new instance so each invoke runs with its own state.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (switching_field) {
            case 0:
                ControlsTab controlsTab = new ControlsTab((PlayerViewModel) target$0, Z$0, continuation, 0);
                controlsTab.L$0 = obj;
                return controlsTab;
            case 1:
                return new ControlsTab((TabHistoryManager) L$0, (FeedTab) target$0, Z$0, continuation, 1);
            case 2:
                return new ControlsTab((ChannelViewModel) L$0, (List) target$0, Z$0, continuation, 2);
            case 3:
                ControlsTab controlsTab2 = new ControlsTab((ComposeEvent) target$0, Z$0, continuation, 3);
                controlsTab2.L$0 = obj;
                return controlsTab2;
            case 4:
                // Passes the flag first, which selects the boolean-first constructor.
                return new ControlsTab(Z$0, (ProfileContentFocusScope) L$0, (FocusStateTracker) target$0, continuation, 4);
            case 5:
                return new ControlsTab(Z$0, (HistoryRepository) L$0, (MutableState) target$0, continuation, 5);
            case 6:
                return new ControlsTab(Z$0, L$0, (FocusController) target$0, continuation, 6);
            default:
                return new ControlsTab(Z$0, (ResettableCounters) L$0, (MutableState) target$0, continuation, 7);
        }
    }

    /**
     * The casts only label the argument; for bodies 0 and 3 its real type matters because it
     * becomes L$0.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (switching_field) {
            case 0:
                return ((ControlsTab) create((SponsorBlockConfig) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ControlsTab) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ControlsTab) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((ControlsTab) create((ActionStatusCoroutine) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((ControlsTab) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((ControlsTab) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((ControlsTab) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ControlsTab) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FeedTab feedTab = null;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.target$0;
        boolean z = this.Z$0;
        switch (switching_field) {
            // Publishes the flag together with the config just received as the player's sponsor
            // plugin UI state.
            case 0:
                SponsorBlockConfig sponsorBlockConfig = (SponsorBlockConfig) this.L$0;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ((PlayerViewModel) obj2).getConfigFlow().setValue(new PlayerSponsorPluginUiState(z, sponsorBlockConfig));
                return unit;
            // The tab to remember is the captured tab only when the flag is set and the tab is
            // still visible; otherwise it is null, which clears the remembered tab.
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                TabHistoryManager tabHistoryManager = (TabHistoryManager) this.L$0;
                FeedTab feedTab2 = (FeedTab) obj2;
                if (!z) {
                    feedTab2 = null;
                }
                if (feedTab2 != null && tabHistoryManager.getVisibleTabs().contains(feedTab2)) {
                    feedTab = feedTab2;
                }
                if (tabHistoryManager.getRememberedTab() != feedTab) {
                    FeedTab oldRememberedTab = tabHistoryManager.getRememberedTab();
                    tabHistoryManager.rememberedTabState.setValue(feedTab);
                    tabHistoryManager.keepInHistory(feedTab);
                    // A cleared remembered tab is dropped from history only if it is neither the
                    // current tab nor the previous tab.
                    if (feedTab == null && oldRememberedTab != null && oldRememberedTab != tabHistoryManager.getCurrentTab() && oldRememberedTab != tabHistoryManager.previousTabState.getValue()) {
                        tabHistoryManager.getHistoryList().remove(oldRememberedTab);
                        tabHistoryManager.historyStack.remove(oldRememberedTab);
                    }
                    // Runs only after a change, and bumps the version so observers see the new
                    // history.
                    tabHistoryManager.trimHistory();
                    tabHistoryManager.bumpVersion();
                }
                return unit;
            // Applies the feed filter with the flag, then plugin filtering, and returns the
            // filtered list as the result.
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return PluginManager.filterFeed(FeedFilters.feedFilter((List) obj2, z));
            case 3:
                // Forwards the captured event and flag to the ActionStatusCoroutine received as
                // the argument.
                ResultKt.throwOnFailure(obj);
                ((ActionStatusCoroutine) this.L$0).dispatch((ComposeEvent) this.target$0, z);
                return unit;
            case 4:
                FocusStateTracker focusStateTracker = (FocusStateTracker) obj2;
                MutableIntState composeState = focusStateTracker.counter;
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // The count is raised only upward and only when a probe succeeds; for example,
                // counter 3, stored count 1 and a successful probe set focusCount to 3.
                if (z && ProfileScreenUtils.isMenuCurrent((ProfileContentFocusScope) this.L$0) && composeState.getIntValue() > 0) {
                    int f = composeState.getIntValue();
                    if (f > focusStateTracker.focusCount && (FocusStateTracker.probeSuccess(focusStateTracker.secondaryProbe) || FocusStateTracker.probeSuccess(focusStateTracker.primaryProbe))) {
                        focusStateTracker.focusCount = f;
                    }
                }
                return unit;
            case 5:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Refreshes history only when the flag is set and nav data shows a login; missing
                // nav data counts as logged out.
                if (z) {
                    State composeState2 = (MutableState) obj2;
                    List list = ProfileDefaults.defaultItems;
                    NavData navData = ((ProfileUiState) composeState2.getValue()).getNavData();
                    if (navData != null ? navData.isLogin() : false) {
                        HistoryRepository.refresh((HistoryRepository) this.L$0);
                    }
                }
                return unit;
            case 6:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Clears the focused key and sets the position, row and column to -1 before asking
                // for a focus reset.
                if (z && this.L$0 != null) {
                    FocusController focusController = (FocusController) obj2;
                    focusController.focusedKey = null;
                    focusController.lastPosition = -1;
                    focusController.focusedRow = -1;
                    focusController.focusedColumn = -1;
                    focusController.requestFocusReset();
                }
                return unit;
            default:
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Sets the state to false when the flag is off; the counters are reset in either
                // case.
                if (!z) {
                    ((MutableState) obj2).setValue(Boolean.FALSE);
                }
                ((ResettableCounters) this.L$0).reset();
                return unit;
        }
    }

    /**
     * Same fields as the first constructor, with the flag first so the overloads differ.
     */
    public ControlsTab(boolean z, Object obj, Object obj2, Continuation continuation, int i) {
        super(2, continuation);
        this.switching_field = i;
        this.Z$0 = z;
        this.L$0 = obj;
        this.target$0 = obj2;
    }
}
