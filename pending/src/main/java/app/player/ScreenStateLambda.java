/*
 * Captures the arguments for one of two composable calls and replays them when invoked with a
 * Composer. The constructor picks the mode. The Context-first constructor sets 0 and routes to
 * PlayerOverlayKt.playerOverlay, and the List-first constructor sets 1 and routes to
 * UserHistoryScreenKt.UserHistoryScreen. Slots slotA to slotG hold different types in each mode
 * and are cast back in invoke, while onA, onB and onC keep their function types in both modes.
 */
package app.player;

import android.content.Context;

import androidx.compose.foundation.layout.PaddingValues;
import app.home.feed2.FocusNavigator;
import app.list.focus.UserHistoryScreenKt;
import app.tabs.FeedTab;
import java.util.List;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import playback.PlayerViewModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenStateLambda implements Function2 {

    /** 0 — playerOverlay, иначе — UserHistoryScreen. */
    public final int mode;

    /**
     * In mode 0, slotA to slotG hold the context, view model, state holder, controller, focus
     * state, panel state and effect args. In mode 1 they hold the tabs, modifier, padding, focus
     * navigator, feed tab and two Function0 callbacks.
     */
    public final Object slotA;

    public final Object slotB;

    public final Object slotC;

    public final Object slotD;

    public final Object slotE;

    public final Object slotF;

    public final Object slotG;

    public final Function1 onA;

    public final Function0 onB;

    public final Function1 onC;

    public final int bits;

    public ScreenStateLambda(
            Context context,
            PlayerViewModel noticeHost,
            ModelStateHolder state,
            PlayerControlsController controller,
            FocusState focusState,
            PanelState panelState,
            Function1 onA,
            Function0 onB,
            Function1 onC,
            PlayerScreenEffectArgs args,
            int bits
    ) {
        // args goes into slotG even though it is the last parameter, and invoke passes it after
        // onA, onB and onC.
        this.mode = 0;
        this.slotA = context;
        this.slotB = noticeHost;
        this.slotC = state;
        this.slotD = controller;
        this.slotE = focusState;
        this.slotF = panelState;
        this.onA = onA;
        this.onB = onB;
        this.onC = onC;
        this.slotG = args;
        this.bits = bits;
    }

    public ScreenStateLambda(
            List tabs,
            Modifier listState,
            PaddingValues modifier,
            FocusNavigator focusRequester,
            FeedTab isCommentsVisible,
            Function1 onReset,
            Function0 onSelect,
            Function0 onBack,
            Function0 startSession,
            Function1 onHide,
            int bits
    ) {
        this.mode = 1;
        this.slotA = tabs;
        this.slotB = listState;
        this.slotC = modifier;
        this.slotD = focusRequester;
        this.slotE = isCommentsVisible;
        this.onA = onReset;
        this.onB = onSelect;
        this.slotF = onBack;
        this.slotG = startSession;
        this.onC = onHide;
        this.bits = bits;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0: {
                Context context = (Context) this.slotA;
                PlayerViewModel uiState = (PlayerViewModel) this.slotB;
                ModelStateHolder activeControlsTab = (ModelStateHolder) this.slotC;
                PlayerControlsController selectedActionIndex = (PlayerControlsController) this.slotD;
                FocusState panelFocusRequester = (FocusState) this.slotE;
                PanelState interactionSource = (PanelState) this.slotF;
                PlayerScreenEffectArgs args = (PlayerScreenEffectArgs) this.slotG;
                Composer composer = (Composer) p0;
                ((Number) p1).intValue();
                // Both branches derive the flags the same way, from bits with bit 1 set; invoke's
                // int argument is unboxed and ignored.
                int _j = RecomposeScopeImplKt.updateChangedFlags(this.bits | 1);
                PlayerOverlayKt.playerOverlay(context, uiState, activeControlsTab, selectedActionIndex, panelFocusRequester, interactionSource, this.onA, this.onB, this.onC, args, composer, _j);
                return Unit.INSTANCE;
            }

            default: {
                List tabs = (List) this.slotA;
                Modifier listState = (Modifier) this.slotB;
                PaddingValues modifier = (PaddingValues) this.slotC;
                FocusNavigator focusRequester = (FocusNavigator) this.slotD;
                FeedTab isCommentsVisible = (FeedTab) this.slotE;
                // These local names differ from the constructor's. slotF carries the onBack
                // argument and slotG carries startSession, so UserHistoryScreen gets the five
                // callbacks in the constructor's parameter order: onA, onB, slotF, slotG, onC.
                Function0 onSelect = (Function0) this.slotF;
                Function0 onBack = (Function0) this.slotG;
                Composer composer = (Composer) p0;
                ((Number) p1).intValue();
                int _j = RecomposeScopeImplKt.updateChangedFlags(this.bits | 1);
                UserHistoryScreenKt.UserHistoryScreen(tabs, listState, modifier, focusRequester, isCommentsVisible, this.onA, this.onB, onSelect, onBack, this.onC, composer, _j);
                return Unit.INSTANCE;
            }
        }
    }
}
