/*
 * Holds the arguments of a player overlay call and replays it when invoked with a Composer. The
 * two PlayerOverlayKt targets take the same eight captured values in the same order, followed by
 * the Composer and the flags. The mode is set by the caller, is not checked and only picks the
 * target.
 */
package app.player;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolbarContentLambda implements Function2 {

    /** 0 — PlayerOverlay, иначе — PlayerOverlayWithDefaults. */
    public final int mode;

    public final ExoPlayer player;

    public final boolean flag;

    public final OverlayMode overlayMode;

    /**
     * onPrimary, onSecondary and onTertiary are all Function1 and are passed by position, so
     * swapping them compiles but changes which callback each parameter gets.
     */
    public final Function1 onPrimary;

    public final Function1 onSecondary;

    public final Function1 onTertiary;

    public final Function0 onDismiss;

    public final Modifier modifier;

    public final int bits;

    public ToolbarContentLambda(
            ExoPlayer player,
            boolean flag,
            OverlayMode overlayMode,
            Function1 onPrimary,
            Function1 onSecondary,
            Function1 onTertiary,
            Function0 onDismiss,
            Modifier modifier,
            int bits,
            int mode
    ) {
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
                Composer composer = (Composer) p0;
                ((Number) p1).intValue();
                // In both branches the flags are bits with bit 1 set. For example, bits 0 reaches
                // updateChangedFlags as 1.
                int _j = RecomposeScopeImplKt.updateChangedFlags(this.bits | 1);
                PlayerOverlayKt.PlayerOverlay(this.player, this.flag, this.overlayMode, this.onPrimary, this.onSecondary, this.onTertiary, this.onDismiss, this.modifier, composer, _j);
                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer) p0;
                ((Number) p1).intValue();
                int _j = RecomposeScopeImplKt.updateChangedFlags(this.bits | 1);
                PlayerOverlayKt.PlayerOverlayWithDefaults(this.player, this.flag, this.overlayMode, this.onPrimary, this.onSecondary, this.onTertiary, this.onDismiss, this.modifier, composer, _j);
                return Unit.INSTANCE;
            }
        }
    }
}
