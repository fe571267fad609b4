package app.player;

import android.content.Context;

import app.ui.layout.v0;
import app.home.feed2.FocusNavigator;
import app.list.focus.UserHistoryScreenKt;
import app.tabs.FeedTab;
import java.util.List;
import kd.f0_2;
import n1.p_2;
import playback.PlayerViewModel;
import x0.k_2;
import x0.q_2;
import yd.a_2;
import yd.c_2;
import yd.e_2;

public final class ScreenStateLambda implements e_2 {

    /** 0 — playerOverlay, иначе — UserHistoryScreen. */
    public final int mode;

    public final Object slotA;

    public final Object slotB;

    public final Object slotC;

    public final Object slotD;

    public final Object slotE;

    public final Object slotF;

    public final Object slotG;

    public final c_2 onA;

    public final a_2 onB;

    public final c_2 onC;

    public final int bits;

    /**
     * Sets mode 0. slotG holds the effect args, and onA, onB and onC are passed ahead of them.
     */
    public ScreenStateLambda(
            Context context,
            PlayerViewModel noticeHost,
            ModelStateHolder state,
            PlayerControlsController controller,
            FocusState focusState,
            PanelState panelState,
            c_2 onA,
            a_2 onB,
            c_2 onC,
            PlayerScreenEffectArgs args,
            int bits
    ) {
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

    /**
     * Sets mode 1. onBack is stored in slotF and startSession in slotG. invoke hands them on in
     * that same position, so the argument order matches this parameter order.
     */
    public ScreenStateLambda(
            List tabs,
            p_2 listState,
            v0 modifier,
            FocusNavigator focusRequester,
            FeedTab isCommentsVisible,
            c_2 onReset,
            a_2 onSelect,
            a_2 onBack,
            a_2 startSession,
            c_2 onHide,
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
        // Every mode other than 0 goes to UserHistoryScreen. The slot types differ between the two
        // modes, so a mode that does not match the constructor throws on the casts.
        switch (this.mode) {
            case 0: {
                Context context = (Context) this.slotA;
                PlayerViewModel uiState = (PlayerViewModel) this.slotB;
                ModelStateHolder activeControlsTab = (ModelStateHolder) this.slotC;
                PlayerControlsController selectedActionIndex = (PlayerControlsController) this.slotD;
                FocusState panelFocusRequester = (FocusState) this.slotE;
                PanelState interactionSource = (PanelState) this.slotF;
                PlayerScreenEffectArgs args = (PlayerScreenEffectArgs) this.slotG;
                k_2 composer = (k_2) p0;
                ((Number) p1).intValue();
                int _j = q_2.J(this.bits | 1);
                PlayerOverlayKt.playerOverlay(context, uiState, activeControlsTab, selectedActionIndex, panelFocusRequester, interactionSource, this.onA, this.onB, this.onC, args, composer, _j);
                return f0_2.a;
            }

            default: {
                List tabs = (List) this.slotA;
                p_2 listState = (p_2) this.slotB;
                v0 modifier = (v0) this.slotC;
                FocusNavigator focusRequester = (FocusNavigator) this.slotD;
                FeedTab isCommentsVisible = (FeedTab) this.slotE;
                // The local names here differ from the constructor's. slotF and slotG are passed
                // to UserHistoryScreen right after this.onB, in constructor order.
                a_2 onSelect = (a_2) this.slotF;
                a_2 onBack = (a_2) this.slotG;
                k_2 composer = (k_2) p0;
                ((Number) p1).intValue();
                int _j = q_2.J(this.bits | 1);
                UserHistoryScreenKt.UserHistoryScreen(tabs, listState, modifier, focusRequester, isCommentsVisible, this.onA, this.onB, onSelect, onBack, this.onC, composer, _j);
                return f0_2.a;
            }
        }
    }
}
