package app.home.feed2;

import java.util.List;

/**
 * Composable lambda that calls VideoGrid with the captured values, in constructor order.
 */
public final class LayoutAction implements yd.e_2 {
    public final List videos;
    public final float selectionMode;
    public final n1.p_2 modifier;
    public final a0.v0 padding;
    public final k3.f_2 style;
    public final yd.c_2 onClick;
    public final yd.c_2 onLongClick;
    public final yd.e_2 leftAd;
    public final yd.e_2 rightAd;

    public LayoutAction(List videos, float selectionMode, n1.p_2 modifier, a0.v0 padding, k3.f_2 style, yd.c_2 onClick, yd.c_2 onLongClick, yd.e_2 leftAd, yd.e_2 rightAd, int flags) {
        this.videos = videos;
        this.selectionMode = selectionMode;
        this.modifier = modifier;
        this.padding = padding;
        this.style = style;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.leftAd = leftAd;
        this.rightAd = rightAd;
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        x0.k_2 composer = (x0.k_2) value1;
        // Gets the same constant on every call, whatever was captured. Only the values, not this
        // mask, come from the constructor.
        int changed = x0.q_2.J(3073);
        VideoGridKt.VideoGrid(videos, selectionMode, modifier, padding, style, onClick, onLongClick, leftAd, rightAd, composer, changed);
        return kd.f0_2.a;
    }
}
