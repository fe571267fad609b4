/*
 * Packs four unrelated suspend blocks into one coroutine class, chosen by the final stage field
 * that the constructors set. Stage 0 resets a MutableState to a fresh InteractionEvent, stage 1
 * applies a clamped volume calibration to the player, and stage 2 deletes a stored account session
 * and republishes the profile UI state. Any other stage, which is 3 from the two-argument
 * constructor, scrolls a controller by accountMid. invoke calls create to build a fresh instance
 * with the same stage, then runs invokeSuspend on it at once. Every branch of invokeSuspend
 * returns Unit directly.
 */
package app.editor.ui;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.media3.exoplayer.ExoPlayer;

import com.dalnedex.app.core.store.AccountStore;
import com.dalnedex.app.core.store.PlayerSettings;
import com.dalnedex.app.core.store.StoredAccountSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.ResultKt;
import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.account.ui.ProfileViewModel;
import app.account.ui.ProfileUiState;

import animation.ScrollController;
import animation.StateFlowBox;

public final class AccountSwitchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in create, invoke and invokeSuspend. Values 0, 1 and 2 have their own
     * cases, and every other value falls to the scroll case.
     */
    public final int stage;
    /**
     * Holds a different long for each stage: the account id to remove in stage 2, the requested
     * value checked against zero in stage 1 (taken from the invoke argument), or the scroll amount
     * in the default stage.
     */
    public long accountMid;
    /**
     * Receiver for each stage, cast in invokeSuspend to MutableState, PlayerController,
     * ProfileViewModel or StateFlowBox. For the default stage it is the invoke argument, which
     * create stores here.
     */
    public Object scope;

    /**
     * Builds the default scroll stage. scope stays null here and is filled in by create with the
     * argument passed to invoke.
     */
    public AccountSwitchCoroutine(long accountMid, Continuation continuation) {
        super(2, continuation);
        this.stage = 3;
        this.accountMid = accountMid;
    }

    /**
     * Returns a fresh instance, so each invocation gets its own state. Stages 0 and 2 copy both
     * scope and accountMid. Stage 1 copies scope but takes accountMid from the argument. The
     * default stage copies accountMid but takes scope from the argument.
     */
    @Override
    public final Continuation create(Object argument, Continuation continuation) {
        switch (stage) {
            case 0:
                return new AccountSwitchCoroutine((MutableState) this.scope, accountMid, continuation, 0);
            case 1: {
                AccountSwitchCoroutine coroutine = new AccountSwitchCoroutine((playback.PlayerController) this.scope, continuation);
                // For stage 1 the argument is a boxed number. For example, Long 5 becomes
                // accountMid 5, which invokeSuspend then checks against zero.
                coroutine.accountMid = ((Number) argument).longValue();
                return coroutine;
            }
            case 2:
                return new AccountSwitchCoroutine((ProfileViewModel) this.scope, accountMid, continuation, 2);
            default: {
                AccountSwitchCoroutine coroutine = new AccountSwitchCoroutine(accountMid, continuation);
                coroutine.scope = argument;
                return coroutine;
            }
        }
    }

    /**
     * Unpacks the Function2 arguments for each stage, builds a new instance through create and
     * runs its body at once. The return value of invokeSuspend is discarded, and Unit is returned
     * instead.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        switch (stage) {
            case 0: {
                AccountSwitchCoroutine coroutine = (AccountSwitchCoroutine) create((CoroutineScope) first, (Continuation) second);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                // Stage 1 receives a Number rather than a scope, so the argument is unboxed and
                // then boxed again before create.
                long longValue = ((Number) first).longValue();
                Continuation continuation = (Continuation) second;
                AccountSwitchCoroutine coroutine = (AccountSwitchCoroutine) create(Long.valueOf(longValue), continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                AccountSwitchCoroutine coroutine = (AccountSwitchCoroutine) create((CoroutineScope) first, (Continuation) second);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                AccountSwitchCoroutine coroutine = (AccountSwitchCoroutine) create((StateFlowBox) first, (Continuation) second);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int stage = this.stage;
        Unit unit = Unit.INSTANCE;
        switch (stage) {
            case 0: {
                MutableState state = (MutableState) this.scope;
                // Rethrows a failed Result before any side effect. Each branch does this first.
                ResultKt.throwOnFailure(result);
                // A non-null current value is cleared to null before the new InteractionEvent is
                // stored, so the state passes through null on the way to the replacement. A null
                // value goes straight to the set.
                if ((interaction.InteractionEvent) state.getValue() != null) {
                    state.setValue(null);
                }
                state.setValue(new interaction.InteractionEvent());
                return unit;
            }
            case 1: {
                long requestedValue = this.accountMid;
                ResultKt.throwOnFailure(result);
                // Only positive values apply the calibration. Zero or a negative value skips
                // everything, including the trace call.
                if (requestedValue > 0L) {
                    playback.PlayerController controller = (playback.PlayerController) this.scope;
                    playback.PlayerController.trace("applyVolumeCalibration");
                    playback.PlayerHolder holder = controller.holder;
                    // With no holder attached, the stage does nothing.
                    if (holder != null) {
                        float calibration = PlayerSettings.getVolumeCalibration();
                        ExoPlayer player = (ExoPlayer) holder.player;
                        // Clamps into the range 0 to 2. For example, a calibration of 2.5 sets
                        // volume 2.0, and -0.3 sets 0.0.
                        float volume = RangesKt.coerceIn(calibration, 0.0F, 2.0F);
                        player.setVolume(volume);
                    }
                }
                return unit;
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                AccountStore store = AccountStore.INSTANCE;
                ProfileViewModel repository = (ProfileViewModel) this.scope;
                SimpleDateFormat dateFormat = ProfileViewModel.DATE_FORMAT;
                Application application = repository.getApplication();
                long mid = this.accountMid;
                // An empty session list skips the rewrite, but the UI state below is still
                // refreshed.
                List sessions = AccountStore.getSessions(application);
                // The labelled block lets the search loop jump past the rewrite when no session
                // matches mid.
                removal: {
                    if (!sessions.isEmpty()) {
                        Iterator iterator = sessions.iterator();
                        // only rewrite the store when an account with this mid exists
                        do {
                            if (!iterator.hasNext()) {
                                break removal;
                            }
                        } while (((StoredAccountSession) iterator.next()).getMid() != mid);
                        // Rebuilds the list without every session that has this mid, so duplicates
                        // are all dropped. For example, mids [1, 7, 7] with mid 7 save as [1].
                        ArrayList remaining = new ArrayList<>();
                        Iterator remainingIterator = sessions.iterator();
                        while (remainingIterator.hasNext()) {
                            Object session = remainingIterator.next();
                            if (((StoredAccountSession) session).getMid() == mid) {
                                continue;
                            }
                            remaining.add(session);
                        }
                        AccountStore.saveSessions(application, remaining);
                        // Mode 0 is Context.MODE_PRIVATE.
                        SharedPreferences.Editor editor = application.getSharedPreferences("multi_account_sessions",
                                0).edit();
                        // The active-account marker is cleared only when it points at the removed
                        // mid. Otherwise it is kept.
                        Long activeMid = AccountStore.getActiveMid(application);
                        if (activeMid != null && activeMid.longValue() == mid) {
                            editor.remove("active_mid");
                        }
                        editor.apply();
                    }
                }
                // Re-reads the sessions from the store instead of reusing remaining, so the UI
                // shows whatever getSessions returns after the save.
                List refreshed = AccountStore.getSessions(repository.getApplication());
                MutableStateFlow state = repository.getUiState();
                Object current;
                ProfileUiState uiState;
                int size;
                Long activeMid;
                // compareAndSet loop: each retry copies the latest state and recomputes the count
                // and active mid, so a concurrent change to any other field is kept. For example,
                // 2 sessions left gives a count of 2.
                do {
                    Object value;
                    current = value = state.getValue();
                    uiState = (ProfileUiState) value;
                    size = refreshed.size();
                    AccountStore currentStore = AccountStore.INSTANCE;
                    activeMid = AccountStore.getActiveMid(repository.getApplication());
                } while (!state.compareAndSet(current,
                        uiState.copy(uiState.isLoading(), uiState.getErrorMessage(), uiState.getNavData(), uiState.getNavStatData(), uiState.getCreatorStats(), refreshed, size, activeMid, uiState.getHistoryItems(), uiState.getHistoryHasMore(), uiState.isHistoryLoading(), uiState.isHistoryLoadingMore(),
                        uiState.getHistoryErrorMessage(), uiState.getFavoriteFolders(), uiState.getSelectedFavoriteFolderKey(), uiState.getFavoriteItems(), uiState.getFavoriteHasMore(), uiState.isFavoriteLoading(), uiState.isFavoriteLoadingMore(), uiState.getFavoriteErrorMessage(), uiState.getWatchLaterItems(), uiState.getWatchLaterTotalCount(), uiState.isWatchLaterLoading(), uiState.getWatchLaterErrorMessage(), uiState.getBangumiItems(), uiState.getBangumiHasMore(), uiState.isBangumiLoading(),
                        uiState.isBangumiLoadingMore(), uiState.getBangumiErrorMessage(), uiState.getFollowings(), uiState.isFollowingsLoading(), uiState.getFollowingsErrorMessage())));
                return unit;
            }
            default: {
                ResultKt.throwOnFailure(result);
                // Scrolls by accountMid, used here as an amount, through the controller's own
                // scroll scope.
                StateFlowBox box = (StateFlowBox) this.scope;
                long amount = this.accountMid;
                ScrollController controller = box.controller;
                controller.performScroll(controller.scrollScope, amount, 1);
                return unit;
            }
        }
    }

    /**
     * Stage 1 constructor. accountMid stays 0 here until create copies the invoke argument into
     * the new instance.
     */
    public AccountSwitchCoroutine(playback.PlayerController controller, Continuation continuation) {
        super(2, continuation);
        this.stage = 1;
        this.scope = controller;
    }

    /**
     * Shared constructor for stages 0 and 2. It takes stage explicitly, and create passes 0 or 2.
     */
    public AccountSwitchCoroutine(Object scope, long accountMid, Continuation continuation, int stage) {
        super(2, continuation);
        this.stage = stage;
        this.scope = scope;
        this.accountMid = accountMid;
    }
}
