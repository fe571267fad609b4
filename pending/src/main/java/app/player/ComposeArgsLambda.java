package app.player;

/**
 * Recomposes SortChip with the title, click handler and requester. changedFlags gets its low bit
 * set, while flags passes through as given.
 */
public final class ComposeArgsLambda implements yd.e_2 {
    public final int flags;
    public final int changedFlags;
    public final String title;
    public final s1.y_2 state;
    public final n1.p_2 composer;
    public final yd.a_2 onClick;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.k_2 composer = (x0.k_2) obj;
        ((Number) obj2).intValue();
        PlayerOverlayKt.SortChip(this.title, this.onClick, this.composer, this.state, composer, x0.q_2.J(this.changedFlags | 1), this.flags);
        return kd.f0_2.a;
    }

    public ComposeArgsLambda(String str, yd.a_2 function0, n1.p_2 modifier2, s1.y_2 requester, int i, int i2) {
        this.title = str;
        this.onClick = function0;
        this.composer = modifier2;
        this.state = requester;
        this.changedFlags = i;
        this.flags = i2;
    }
}
