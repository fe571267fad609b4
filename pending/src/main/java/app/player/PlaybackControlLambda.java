/*
 * Captures a playbackStatusOverlay call (render payload, autoPlay flag, Compose State, danmaku
 * config and modifier) so invoke can compose it again with a new Composer. Kind comes from the
 * constructor's last int, and both the 0 branch and the default branch pass the same values, so
 * kind does not change what is drawn.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.danmaku2.DanmakuConfig;
import app.danmaku2.DanmakuRenderPayload;

public final class PlaybackControlLambda implements Function2 {
    public final int kind;
    public final DanmakuConfig config;
    public final DanmakuRenderPayload owner;
    public final Modifier composer;
    public final boolean autoPlay;
    public final int changedFlags;
    public final State state;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Only changedFlags is altered, by forcing its low bit on before
                // updateChangedFlags.
                PlayerOverlayKt.playbackStatusOverlay(this.owner, this.autoPlay, this.state, this.config, this.composer, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                PlayerOverlayKt.playbackStatusOverlay(this.owner, this.autoPlay, this.state, this.config, this.composer, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * The first int is stored as changedFlags and the second as kind; callers must pass them in
     * that order.
     */
    public PlaybackControlLambda(DanmakuRenderPayload danmakuRenderPayload, boolean z, State composeState, DanmakuConfig danmakuConfig, Modifier modifier2, int i, int i2) {
        this.kind = i2;
        this.owner = danmakuRenderPayload;
        this.autoPlay = z;
        this.state = composeState;
        this.config = danmakuConfig;
        this.composer = modifier2;
        this.changedFlags = i;
    }
}
