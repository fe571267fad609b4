package app.player;

/**
 * Recomposes HintText with the captured text and id. changedFlags gets its low bit set, while
 * flags passes through unchanged.
 */
public final class TimedActionLambda implements yd.e_2 {
    public final n1.p_2 composer;
    public final int flags;
    public final int changedFlags;
    public final long id;
    public final String bvid;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.k_2 composer = (x0.k_2) obj;
        ((Number) obj2).intValue();
        PlayerOverlayKt.HintText(this.bvid, this.composer, this.id, composer, x0.q_2.J(this.changedFlags | 1), this.flags);
        return kd.f0_2.a;
    }

    public TimedActionLambda(String str, n1.p_2 modifier2, long j, int i, int i2) {
        this.bvid = str;
        this.composer = modifier2;
        this.id = j;
        this.changedFlags = i;
        this.flags = i2;
    }
}
