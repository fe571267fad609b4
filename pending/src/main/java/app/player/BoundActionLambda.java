package app.player;

/**
 * The last constructor int is not stored, so invoke always passes J(1) whatever the caller
 * supplied. o2 is ignored.
 */
public final class BoundActionLambda implements yd.e_2 {
    public final ActionType owner;
    public final boolean enabled;
    public final boolean visible;
    public final n1.p_2 modifier;

    public BoundActionLambda(ActionType action, boolean enabled, boolean visible, n1.p_2 modify, int i) {
        this.owner = action;
        this.enabled = enabled;
        this.visible = visible;
        this.modifier = modify;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        x0.k_2 composer = (x0.k_2) o1;
        int i = x0.q_2.J(1);
        PlayerOverlayKt.ActionIcon(this.owner, this.enabled, this.visible, this.modifier, composer, i);
        return kd.f0_2.a;
    }
}
