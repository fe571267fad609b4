package app.account.ui;

import com.dalnedex.app.core.store.StoredAccountSession;

/**
 * Re-invokes SessionContent with the captured arguments. Flags come from a constant 1, so the
 * constructor's changed value has no effect.
 */
public final class SessionContentComposable implements yd.e_2 {
    public final StoredAccountSession session;
    public final boolean selected;
    public final yd.c_2 onSelect;
    public final yd.c_2 onRemove;
    public final n1.p_2 modifier;

    public SessionContentComposable(StoredAccountSession storedAccountSession, boolean selected, yd.c_2 onSelect, yd.c_2 onRemove, n1.p_2 modifier, int changed) {
        this.session = storedAccountSession;
        this.selected = selected;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.k_2 composer = (x0.k_2) obj;
        ((Integer) obj2).getClass();
        int flags = x0.q_2.J(1);
        SurfaceRenderer.SessionContent(this.session, this.selected, this.onSelect, this.onRemove, this.modifier, composer, flags);
        return kd.f0_2.a;
    }
}
