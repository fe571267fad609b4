/*
 * Captures the twenty values that PlayerOverlayKt.overlayContent takes before its Composer and
 * flags, and replays that call when invoked. The Composer cast happens once, before the mode is
 * examined. The int argument of invoke is unboxed and ignored, and the flags come from the
 * captured bits with bit 1 set, run through updateChangedFlags.
 */
package app.player;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;
import kotlin.Unit;
import playback.PlayerViewModel;
import playback.PlayerSponsorUiState;
import playback.PlayerUiState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerScreenLambda implements Function2 {

    /** Оба режима вызывают overlayContent. */
    public final int mode;

    public final PlayerViewModel noticeHost;

    public final ExoPlayer player;

    public final PlayerUiState uiState;

    public final PlayerOverlayUiState overlayState;

    /**
     * The constructor stores its subtitleTrackOptions, audioTrackOptions and qualityOptions
     * parameters as listA, listB and listC, and invoke passes them in that same order.
     */
    public final List listA;

    public final List listB;

    public final PlayerSponsorUiState sponsorState;

    public final List listC;

    /**
     * flagA to flagD are passed to overlayContent by position as four adjacent booleans, so their
     * order must stay the same in the constructor, the fields and the call.
     */
    public final boolean flagA;

    public final boolean flagB;

    public final boolean flagC;

    public final boolean flagD;

    public final OverlaySettings settings;

    public final PanelState panelState;

    public final Function1 onSeek;

    public final Function0 onDismiss;

    public final Function0 onShow;

    public final Function0 onHide;

    public final Function1 onTap;

    public final Function0 onReset;

    /**
     * This is the changed-flags word. invoke ORs in 1, so 16, for example, becomes 17 before
     * updateChangedFlags.
     */
    public final int bits;

    /**
     * The mode parameter comes last and is not checked, so any int is accepted.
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
            Function1 onSeek,
            Function0 onDismiss,
            Function0 onShow,
            Function0 onHide,
            Function1 onTap,
            Function0 onReset,
            int bits,
            int mode
    ) {
        this.mode = mode;
        this.noticeHost = noticeHost;
        this.player = player;
        this.uiState = uiState;
        this.overlayState = overlayState;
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
        // The first argument is cast before the switch. A non-Composer value throws whatever the mode
        // is.
        Composer composer = (Composer) p0;
        switch (mode) {
            case 0: {
                ((Number) p1).intValue();
                // Each branch repeats the flags step, so any change to how the flags are derived
                // must be made in both branches.
                int _j = RecomposeScopeImplKt.updateChangedFlags(this.bits | 1);
                PlayerOverlayKt.overlayContent(this.noticeHost, this.player, this.uiState, this.overlayState, this.listA, this.listB, this.sponsorState, this.listC, this.flagA, this.flagB, this.flagC, this.flagD, this.settings, this.panelState, this.onSeek, this.onDismiss, this.onShow, this.onHide, this.onTap, this.onReset, composer, _j);
                return Unit.INSTANCE;
            }

            default: {
                ((Number) p1).intValue();
                int _j = RecomposeScopeImplKt.updateChangedFlags(this.bits | 1);
                PlayerOverlayKt.overlayContent(this.noticeHost, this.player, this.uiState, this.overlayState, this.listA, this.listB, this.sponsorState, this.listC, this.flagA, this.flagB, this.flagC, this.flagD, this.settings, this.panelState, this.onSeek, this.onDismiss, this.onShow, this.onHide, this.onTap, this.onReset, composer, _j);
                return Unit.INSTANCE;
            }
        }
    }
}
