package app.player;

import androidx.media3.exoplayer.ExoPlayer;

import kd.f0_2;
import n1.p_2;
import x0.k_2;
import x0.q_2;
import yd.a_2;
import yd.c_2;
import yd.e_2;

public final class ToolbarContentLambda implements e_2 {

    /** 0 — PlayerOverlay, иначе — PlayerOverlayWithDefaults. */
    public final int mode;

    public final ExoPlayer player;

    public final boolean flag;

    public final OverlayMode overlayMode;

    public final c_2 onPrimary;

    public final c_2 onSecondary;

    public final c_2 onTertiary;

    public final a_2 onDismiss;

    public final p_2 modifier;

    public final int bits;

    public ToolbarContentLambda(
            ExoPlayer player,
            boolean flag,
            OverlayMode overlayMode,
            c_2 onPrimary,
            c_2 onSecondary,
            c_2 onTertiary,
            a_2 onDismiss,
            p_2 modifier,
            int bits,
            int mode
    ) {
        // The same arguments go to both overlays. Only mode 0 picks PlayerOverlay, and any other
        // value picks PlayerOverlayWithDefaults.
        this.mode = mode;
        this.player = player;
        this.flag = flag;
        this.overlayMode = overlayMode;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onTertiary = onTertiary;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.bits = bits;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0: {
                k_2 composer = (k_2) p0;
                ((Number) p1).intValue();
                // The lowest bit is set in both branches. The stored bits field is not changed.
                int _j = q_2.J(this.bits | 1);
                PlayerOverlayKt.PlayerOverlay(this.player, this.flag, this.overlayMode, this.onPrimary, this.onSecondary, this.onTertiary, this.onDismiss, this.modifier, composer, _j);
                return f0_2.a;
            }

            default: {
                k_2 composer = (k_2) p0;
                ((Number) p1).intValue();
                int _j = q_2.J(this.bits | 1);
                PlayerOverlayKt.PlayerOverlayWithDefaults(this.player, this.flag, this.overlayMode, this.onPrimary, this.onSecondary, this.onTertiary, this.onDismiss, this.modifier, composer, _j);
                return f0_2.a;
            }
        }
    }
}
