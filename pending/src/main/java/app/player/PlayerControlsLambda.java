package app.player;

import java.util.List;
import app.garvorix.GarvoRixFrame;
import kd.f0_2;
import playback.PlayerCommentsUiState;
import playback.PlayerUiState;
import s1.y_2;
import x0.k2_2;
import x0.k_2;
import x0.q_2;
import yd.a_2;
import yd.c_2;
import yd.e_2;

public final class PlayerControlsLambda implements e_2 {

    public final PlayerUiState uiState;

    public final PlayerCommentsUiState commentsState;

    public final PlayerOverlayUiState overlayState;

    public final k2_2 composeState;

    public final List listA;

    public final List listB;

    public final List listC;

    public final GarvoRixFrame shotFrame;

    public final boolean flagA;

    public final boolean flagB;

    public final OverlaySettings settings;

    public final y_2 configA;

    public final List listD;

    public final List listE;

    public final y_2 configB;

    public final c_2 onSeek;

    public final a_2 onDismiss;

    public final a_2 onShow;

    public final a_2 onHide;

    public final c_2 onTap;

    public final a_2 onReset;

    public final int bitsA;

    public final int bitsB;

    public final int bitsC;

    public PlayerControlsLambda(
            PlayerUiState uiState,
            PlayerCommentsUiState commentsState,
            PlayerOverlayUiState overlayState,
            k2_2 composeState,
            List listA,
            List listB,
            List listC,
            GarvoRixFrame shotFrame,
            boolean flagA,
            boolean flagB,
            OverlaySettings settings,
            y_2 configA,
            List listD,
            List listE,
            y_2 configB,
            c_2 onSeek,
            a_2 onDismiss,
            a_2 onShow,
            a_2 onHide,
            c_2 onTap,
            a_2 onReset,
            int bits, int ints, int i_1
    ) {
        this.uiState = uiState;
        this.commentsState = commentsState;
        this.overlayState = overlayState;
        this.composeState = composeState;
        this.listA = listA;
        this.listB = listB;
        this.listC = listC;
        this.shotFrame = shotFrame;
        this.flagA = flagA;
        this.flagB = flagB;
        this.settings = settings;
        this.configA = configA;
        this.listD = listD;
        this.listE = listE;
        this.configB = configB;
        this.onSeek = onSeek;
        this.onDismiss = onDismiss;
        this.onShow = onShow;
        this.onHide = onHide;
        this.onTap = onTap;
        this.onReset = onReset;
        // The three int parameters map to bitsA, bitsB and bitsC in order.
        this.bitsA = bits;
        this.bitsB = ints;
        this.bitsC = i_1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        ((Number) p1).intValue();
        // Only bitsA gets its lowest bit set. bitsB and bitsC go to J unchanged, and the three
        // results are passed in the same order.
        int _j = q_2.J(this.bitsA | 1);
        int _j2 = q_2.J(this.bitsB);
        int _j3 = q_2.J(this.bitsC);
        PlayerOverlayKt.commentListContent(this.uiState, this.commentsState, this.overlayState, this.composeState, this.listA, this.listB, this.listC, this.shotFrame, this.flagA, this.flagB, this.settings, this.configA, this.listD, this.listE, this.configB, this.onSeek, this.onDismiss, this.onShow, this.onHide, this.onTap, this.onReset, composer, _j, _j2, _j3);
        return f0_2.a;
    }
}
