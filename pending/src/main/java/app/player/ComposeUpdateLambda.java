package app.player;

import app.garvorix.GarvoRixFrame;

/**
 * Two-argument callback that re-invokes PlaybackProgress with the captured arguments. The second
 * argument is cast to Number but its value is not used.
 */
public final class ComposeUpdateLambda implements yd.e_2 {
    public final int kind;
    public final n1.p_2 composer;
    public final int changedFlags;
    public final SeekState owner;
    public final GarvoRixFrame modifier;
    public final x0.k2_2 state;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                x0.k_2 composer = (x0.k_2) obj;
                ((Number) obj2).intValue();
                // changedFlags gets its low bit set before x0.q_2.J; the other bits pass as
                // captured.
                PlayerOverlayKt.PlaybackProgress(this.owner, this.modifier, this.state, this.composer, composer, x0.q_2.J(this.changedFlags | 1));
                return kd.f0_2.a;
            default:
                x0.k_2 composer2 = (x0.k_2) obj;
                ((Number) obj2).intValue();
                PlayerOverlayKt.PlaybackProgress(this.owner, this.modifier, this.state, this.composer, composer2, x0.q_2.J(this.changedFlags | 1));
                return kd.f0_2.a;
        }
    }

    /**
     * i is changedFlags and the last parameter, i2, is kind.
     */
    public ComposeUpdateLambda(SeekState seekState, GarvoRixFrame garvoRixFrame, x0.k2_2 composeState, n1.p_2 modifier2, int i, int i2) {
        this.kind = i2;
        this.owner = seekState;
        this.modifier = garvoRixFrame;
        this.state = composeState;
        this.composer = modifier2;
        this.changedFlags = i;
    }
}
