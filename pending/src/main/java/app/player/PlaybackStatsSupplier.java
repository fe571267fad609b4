package app.player;

import app.compose.core.r_2;
import app.compose.core.s_2;
import app.compose.core.z_2;
import java.util.List;
import kd.l_2;
import ld.m_2;
import yd.a_2;

/**
 * Режим 0 — пара (индекс последнего видимого элемента или -1, число элементов),
 * иначе — число элементов.
 */
public final class PlaybackStatsSupplier implements a_2 {

    /**
     * Any mode other than 0 returns only selection.n, unwrapped.
     */
    public final int mode;
    public final z_2 state;

    public PlaybackStatsSupplier(z_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                r_2 selection = this.state.g();
                int height = selection.n;
                // When L0 returns null, the pair's first value is -1.
                s_2 track = (s_2) m_2.L0((List) selection.k);
                Integer width = track != null ? track.a : -1;
                Integer h = height;
                // The pair is (track.a or -1, selection.n).
                return new l_2(width, h);
            }
            default: {
                return this.state.g().n;
            }
        }
    }
}
