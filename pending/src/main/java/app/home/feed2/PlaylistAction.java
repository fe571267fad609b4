package app.home.feed2;

import java.util.List;

/**
 * Composable lambda that calls PlaylistContent with the sixteen captured values, in constructor
 * order.
 */
public final class PlaylistAction implements yd.e_2 {
    public final String urls;
    public final List names;
    public final List ids;
    public final a0.v0 title;
    public final List tags;
    public final List style;
    public final yd.c_2 onOpen;
    public final yd.c_2 onClose;
    public final yd.c_2 onRefresh;
    public final yd.c_2 onLoad;
    public final yd.c_2 onChange;
    public final yd.a_2 onPrepare;
    public final yd.a_2 onFinish;
    public final yd.c_2 onBind;
    public final yd.c_2 onUnbind;
    public final n1.p_2 paint;

    public PlaylistAction(String urls, List names, List ids, a0.v0 title, List tags, List style, yd.c_2 onOpen, yd.c_2 onClose, yd.c_2 onRefresh, yd.c_2 onLoad, yd.c_2 onChange,
            yd.a_2 onPrepare, yd.a_2 onFinish, yd.c_2 onBind, yd.c_2 onUnbind, n1.p_2 paint, int flags) {
        this.urls = urls;
        this.names = names;
        this.ids = ids;
        this.title = title;
        this.tags = tags;
        this.style = style;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onRefresh = onRefresh;
        this.onLoad = onLoad;
        this.onChange = onChange;
        this.onPrepare = onPrepare;
        this.onFinish = onFinish;
        this.onBind = onBind;
        this.onUnbind = onUnbind;
        this.paint = paint;
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        x0.k_2 composer = (x0.k_2) value1;
        // The mask is always built from 1 and does not depend on the constructor's flags.
        int changed = x0.q_2.J(1);
        // Parameter order must match PlaylistContent exactly. Many arguments share the type yd.c_2
        // or yd.a_2, so a swap would still compile and silently route the wrong callback.
        PlaylistScreenKt.PlaylistContent(urls, names, ids, title, tags, style, onOpen, onClose, onRefresh, onLoad, onChange, onPrepare, onFinish, onBind, onUnbind, paint, composer, changed);
        return kd.f0_2.a;
    }
}
