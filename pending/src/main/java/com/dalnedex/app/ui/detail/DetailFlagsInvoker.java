package com.dalnedex.app.ui.detail;

/**
 * Draws TripleActionBar. The changed argument is dropped; flags are a fixed constant.
 */
public final class DetailFlagsInvoker implements yd.e_2 {
    public final String label;
    public final boolean liked;
    public final boolean enabled;
    public final yd.a_2 onClick;
    public final yd.a_2 onLongClick;
    public final n1.p_2 modifier;
    public final yd.f_2 content;

    /**
     * onClick comes before onLongClick; both are yd.a_2, so a swap compiles.
     */
    public DetailFlagsInvoker(String label, boolean liked, boolean enabled, yd.a_2 onClick, yd.a_2 onLongClick, n1.p_2 modifier, yd.f_2 content, int changed) {
        this.label = label;
        this.liked = liked;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        x0.k_2 composer = (x0.k_2) composerObject;
        ((Integer) changedObject).intValue();
        int flags = x0.q_2.J(1572865);
        DetailScreenComponents.TripleActionBar(label, liked, enabled, onClick, onLongClick, modifier, content, composer, flags);
        return kd.f0_2.a;
    }
}
