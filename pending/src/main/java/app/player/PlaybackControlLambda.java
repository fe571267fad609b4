package app.player;

import app.danmaku2.DanmakuConfig;
import app.danmaku2.DanmakuRenderPayload;

/**
 * Recomposes playbackStatusOverlay with the captured payload, autoPlay flag, state, config and
 * modifier.
 */
public final class PlaybackControlLambda implements yd.e_2 {
    public final int kind;
    public final DanmakuConfig config;
    public final DanmakuRenderPayload owner;
    public final n1.p_2 composer;
    public final boolean autoPlay;
    public final int changedFlags;
    public final x0.k2_2 state;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                x0.k_2 composer = (x0.k_2) obj;
                ((Number) obj2).intValue();
                // changedFlags gets its low bit set. The second callback argument is cast to
                // Number but unused.
                PlayerOverlayKt.playbackStatusOverlay(this.owner, this.autoPlay, this.state, this.config, this.composer, composer, x0.q_2.J(this.changedFlags | 1));
                return kd.f0_2.a;
            default:
                x0.k_2 composer2 = (x0.k_2) obj;
                ((Number) obj2).intValue();
                PlayerOverlayKt.playbackStatusOverlay(this.owner, this.autoPlay, this.state, this.config, this.composer, composer2, x0.q_2.J(this.changedFlags | 1));
                return kd.f0_2.a;
        }
    }

    /**
     * i is changedFlags and i2 is kind, the reverse of constructors that take kind first.
     */
    public PlaybackControlLambda(DanmakuRenderPayload danmakuRenderPayload, boolean z, x0.k2_2 composeState, DanmakuConfig danmakuConfig, n1.p_2 modifier2, int i, int i2) {
        this.kind = i2;
        this.owner = danmakuRenderPayload;
        this.autoPlay = z;
        this.state = composeState;
        this.config = danmakuConfig;
        this.composer = modifier2;
        this.changedFlags = i;
    }
}
