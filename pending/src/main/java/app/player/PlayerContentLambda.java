/*
 * Replays one of two composable calls from captured arguments when invoked with a Composer. The
 * mode comes from the caller. Modes 0 and 1 call PlayerOverlayKt.playbackOverlayHost with a
 * PlayerViewModel, an ExoPlayer and a DanmakuController, and every other value calls
 * HomeTabsKt.HomeTab. The untyped slots first, second and third must hold the types the chosen
 * branch casts to, or invoke throws ClassCastException.
 */
package app.player;

import androidx.media3.exoplayer.ExoPlayer;

import app.danmaku2.DanmakuController;
import app.home.feed2.FocusNavigator;
import app.home.feed2.HomeTabsKt;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import playback.PlayerViewModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class PlayerContentLambda implements Function2 {

    /** 0 и 1 — playbackOverlayHost, иначе — HomeTab. */
    public final int mode;

    /**
     * This is the captured changed-flags word; every branch ORs in 1 before handing it to
     * updateChangedFlags.
     */
    public final int bits;

    public final Object first;

    public final Object second;

    public final Object third;

    public final boolean flag;

    /**
     * Nothing here ties the slot types to mode, so a mismatch only shows up as a cast failure on
     * the first invoke.
     */
    public PlayerContentLambda(Object arg1, Object arg2, boolean flag, Object arg4, int bits, int mode) {
        this.mode = mode;
        this.first = arg1;
        this.second = arg2;
        this.flag = flag;
        this.third = arg4;
        this.bits = bits;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Modes 0 and 1 make the same call. Any other mode goes to HomeTab, which expects first to
        // be a String, second a FocusNavigator and third a Modifier.
        switch (this.mode) {
            case 0: {
                PlayerViewModel noticeHost = (PlayerViewModel) this.first;
                ExoPlayer player = (ExoPlayer) this.second;
                DanmakuController danmakuController = (DanmakuController) this.third;
                Composer composer = (Composer) p0;
                ((Number) p1).intValue();
                // The int argument is unboxed and dropped; the flags come only from bits. For
                // example, bits 0 reaches updateChangedFlags as 1.
                int _j = RecomposeScopeImplKt.updateChangedFlags(this.bits | 1);
                PlayerOverlayKt.playbackOverlayHost(noticeHost, player, this.flag, danmakuController, composer, _j);
                return Unit.INSTANCE;
            }

            case 1: {
                PlayerViewModel noticeHost = (PlayerViewModel) this.first;
                ExoPlayer player = (ExoPlayer) this.second;
                DanmakuController danmakuController = (DanmakuController) this.third;
                Composer composer = (Composer) p0;
                ((Number) p1).intValue();
                int _j = RecomposeScopeImplKt.updateChangedFlags(this.bits | 1);
                PlayerOverlayKt.playbackOverlayHost(noticeHost, player, this.flag, danmakuController, composer, _j);
                return Unit.INSTANCE;
            }

            default: {
                String title = (String) this.first;
                FocusNavigator tabs = (FocusNavigator) this.second;
                Modifier modifier = (Modifier) this.third;
                Composer composer = (Composer) p0;
                ((Number) p1).intValue();
                int _j = RecomposeScopeImplKt.updateChangedFlags(this.bits | 1);
                HomeTabsKt.HomeTab(title, tabs, this.flag, modifier, composer, _j);
                return Unit.INSTANCE;
            }
        }
    }
}
