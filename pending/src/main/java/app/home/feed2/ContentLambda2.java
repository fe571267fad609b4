package app.home.feed2;

import kd.f0_2;
import n1.p_2;
import x0.k_2;
import x0.q_2;
import yd.a_2;
import yd.e_2;

/**
 * Replays VideoActionSheet with the captured arguments and p1 as the composer. Both kind branches
 * are identical, so kind changes nothing.
 */
public final class ContentLambda2 implements e_2 {
    public final RecommendContextMenuRequest state;
    public final HomeViewModel controller;
    public final boolean flag;
    public final p_2 scope;
    public final a_2 onStart;
    public final a_2 onEnd;
    public final int revision;
    public final int kind;

    public ContentLambda2(RecommendContextMenuRequest state, HomeViewModel controller,
                           boolean flag, p_2 scope, a_2 onStart,
                           a_2 onEnd, int revision, int kind) {
        this.kind = kind;
        this.state = state;
        this.controller = controller;
        this.flag = flag;
        this.scope = scope;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.revision = revision;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0 -> {
                // Bit 0 of revision is forced on before q_2.J. p2 is ignored, and f0_2.a is
                // returned whatever kind is.
                int changedFlags = revision | 1;
                changedFlags = q_2.J(changedFlags);
                p_2 mod = scope;
                RecommendContextMenuRequest request = state;
                HomeViewModel vm = controller;
                boolean enabled = flag;
                HomeTabsKt.VideoActionSheet(request, vm, enabled, mod, onStart, onEnd, (k_2) p1, changedFlags);
            }
            default -> {
                int changedFlags = revision | 1;
                changedFlags = q_2.J(changedFlags);
                p_2 mod = scope;
                RecommendContextMenuRequest request = state;
                HomeViewModel vm = controller;
                boolean enabled = flag;
                HomeTabsKt.VideoActionSheet(request, vm, enabled, mod, onStart, onEnd, (k_2) p1, changedFlags);
            }
        }
        return f0_2.a;
    }
}
