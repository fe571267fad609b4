package app.player;

import java.util.List;
import kd.f0_2;
import n1.p_2;
import x0.k_2;
import x0.q_2;
import yd.e_2;

public final class ListContentLambda implements e_2 {

    public final float fraction;

    public final List items;

    public final List options;

    public final p_2 modifier;

    public final int bits;

    public ListContentLambda(float fraction, List items, List options, p_2 modifier, int bits) {
        this.fraction = fraction;
        this.items = items;
        this.options = options;
        this.modifier = modifier;
        this.bits = bits;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        ((Number) p1).intValue();
        // The lowest bit is set before the call. fraction, items, options and modifier are passed
        // through unchanged.
        int _j = q_2.J(this.bits | 1);
        PlayerOverlayKt.TrackList(this.fraction, this.items, this.options, this.modifier, composer, _j);
        return f0_2.a;
    }
}
