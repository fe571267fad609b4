package app.player;

import kd.f0_2;
import playback.PlayerViewModel;
import x0.k_2;
import x0.q_2;
import yd.a_2;
import yd.e_2;

public final class TimestampContentLambda implements e_2 {

    public final String label;

    public final long timeA;

    public final long timeB;

    public final long timeC;

    public final a_2 onTap;

    public final PlayerViewModel host;

    public TimestampContentLambda(String label, long timeA, long timeB, long timeC, a_2 onTap, PlayerViewModel host, int bits) {
        this.label = label;
        this.timeA = timeA;
        this.timeB = timeB;
        this.timeC = timeC;
        this.onTap = onTap;
        this.host = host;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        ((Number) p1).intValue();
        // The fixed value 1 is always passed here.
        int _j = q_2.J(1);
        PlayerOverlayKt.DanmakuPlayerScreen(this.label, this.timeA, this.timeB, this.timeC, this.onTap, this.host, composer, _j);
        return f0_2.a;
    }
}
