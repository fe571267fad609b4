package app.player;

import kd.f0_2;
import x0.k_2;
import x0.q_2;
import yd.e_2;

public final class ScreenContentLambda implements e_2 {

    public final int flags;

    public ScreenContentLambda(int flags) {
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        ((Number) p1).intValue();
        // The lowest bit is set on each call. The stored flags field itself is never changed.
        int _j = q_2.J(this.flags | 1);
        PlayerOverlayKt.gradientBackground(composer, _j);
        return f0_2.a;
    }
}
