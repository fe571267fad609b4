package app.player;

import java.util.List;

/**
 * kind picks one of two calls. The fields hold different types for each kind, so what each
 * constructor stores must match the casts in its branch.
 */
public final class ListItemLambda implements yd.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;
    public final Object fourth;
    public final int changed;
    public final n1.p_2 modifier;

    /**
     * subtitle is kept in fourth as a boxed Long. A null is cast and passed on as is.
     */
    public ListItemLambda(x0.k2_2 displayState, List mode, List bodyType, n1.p_2 modify, Long subtitle, boolean showSubtitle, int i) {
        this.kind = 0;
        this.first = displayState;
        this.second = mode;
        this.third = bodyType;
        this.modifier = modify;
        this.fourth = subtitle;
        this.flag = showSubtitle;
        this.changed = i;
    }

    /**
     * onLongClick goes into third and onClick into fourth, and the default branch reads them back
     * in that order.
     */
    public ListItemLambda(String text, boolean triggerSwitch, v.c_2 state, n1.p_2 modify, yd.f_2 onLongClick, yd.a_2 onClick, int i) {
        this.kind = 1;
        this.first = text;
        this.flag = triggerSwitch;
        this.second = state;
        this.modifier = modify;
        this.third = onLongClick;
        this.fourth = onClick;
        this.changed = i;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                x0.k2_2 state2 = (x0.k2_2) this.first;
                List titles = (List) this.second;
                List parameter3 = (List) this.third;
                // A value in fourth that is not a Long fails here, not at construction.
                Long count = (Long) this.fourth;
                x0.k_2 composer = (x0.k_2) o1;
                int i2 = x0.q_2.J(this.changed | 1);
                PlayerOverlayKt.PlayerOverlayFromState(state2, titles, parameter3, this.modifier, count, this.flag, composer, i2);
                break;
            }
            default: {
                String text = (String) this.first;
                v.c_2 state = (v.c_2) this.second;
                yd.f_2 onLongClick = (yd.f_2) this.third;
                yd.a_2 onClick = (yd.a_2) this.fourth;
                x0.k_2 composer = (x0.k_2) o1;
                int f = x0.q_2.J(this.changed | 1);
                v.f_2.c(text, this.flag, state, this.modifier, onLongClick, onClick, composer, f);
                break;
            }
        }
        return kd.f0_2.a;
    }
}
