package app.player;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;
import kd.f0_2;
import playback.PlayerViewModel;
import playback.PlayerSponsorUiState;
import playback.PlayerUiState;
import x0.k_2;
import x0.q_2;
import yd.a_2;
import yd.c_2;
import yd.e_2;

public final class PlayerScreenLambda implements e_2 {

    /** Оба режима вызывают overlayContent. */
    public final int mode;

    public final PlayerViewModel noticeHost;

    public final ExoPlayer player;

    public final PlayerUiState uiState;

    public final PlayerOverlayUiState overlayState;

    public final List listA;

    public final List listB;

    public final PlayerSponsorUiState sponsorState;

    public final List listC;

    public final boolean flagA;

    public final boolean flagB;

    public final boolean flagC;

    public final boolean flagD;

    public final OverlaySettings settings;

    public final PanelState panelState;

    public final c_2 onSeek;

    public final a_2 onDismiss;

    public final a_2 onShow;

    public final a_2 onHide;

    public final c_2 onTap;

    public final a_2 onReset;

    public final int bits;

    /**
     * mode comes from the caller, and both values make the same overlayContent call.
     */
    public PlayerScreenLambda(
            PlayerViewModel noticeHost,
            ExoPlayer player,
            PlayerUiState uiState,
            PlayerOverlayUiState overlayState,
            List subtitleTrackOptions,
            List audioTrackOptions,
            PlayerSponsorUiState sponsorState,
            List qualityOptions,
            boolean flagA,
            boolean flagB,
            boolean flagC,
            boolean flagD,
            OverlaySettings settings,
            PanelState panelState,
            c_2 onSeek,
            a_2 onDismiss,
            a_2 onShow,
            a_2 onHide,
            c_2 onTap,
            a_2 onReset,
            int bits,
            int mode
    ) {
        this.mode = mode;
        this.noticeHost = noticeHost;
        this.player = player;
        this.uiState = uiState;
        this.overlayState = overlayState;
        // The three lists go in as subtitle, audio and quality options, stored in listA, listB and
        // listC. overlayContent receives them in that order.
        this.listA = subtitleTrackOptions;
        this.listB = audioTrackOptions;
        this.sponsorState = sponsorState;
        this.listC = qualityOptions;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
        this.settings = settings;
        this.panelState = panelState;
        this.onSeek = onSeek;
        this.onDismiss = onDismiss;
        this.onShow = onShow;
        this.onHide = onHide;
        this.onTap = onTap;
        this.onReset = onReset;
        this.bits = bits;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int mode = this.mode;
        // The first argument is cast before the switch. A non-k_2 value throws whatever the mode
        // is.
        k_2 composer = (k_2) p0;
        switch (mode) {
            case 0: {
                ((Number) p1).intValue();
                // The lowest bit of bits is set on every call. The stored value is not modified.
                int _j = q_2.J(this.bits | 1);
                PlayerOverlayKt.overlayContent(this.noticeHost, this.player, this.uiState, this.overlayState, this.listA, this.listB, this.sponsorState, this.listC, this.flagA, this.flagB, this.flagC, this.flagD, this.settings, this.panelState, this.onSeek, this.onDismiss, this.onShow, this.onHide, this.onTap, this.onReset, composer, _j);
                return f0_2.a;
            }

            default: {
                ((Number) p1).intValue();
                int _j = q_2.J(this.bits | 1);
                PlayerOverlayKt.overlayContent(this.noticeHost, this.player, this.uiState, this.overlayState, this.listA, this.listB, this.sponsorState, this.listC, this.flagA, this.flagB, this.flagC, this.flagD, this.settings, this.panelState, this.onSeek, this.onDismiss, this.onShow, this.onHide, this.onTap, this.onReset, composer, _j);
                return f0_2.a;
            }
        }
    }
}
