package app.tabs;

import sslsocket.ResultUtils;

/**
 * Replays an ActionOption call with the captured values. The changed argument is not stored, and
 * invoke always passes the flags built from 1.
 */
public final class OptionItemLambda implements yd.Function2 {
    public final String $title;
    public final String $subtitle;
    public final a2.g_2 $icon;
    public final long $color;
    public final yd.Function0 $onClick;
    public final n1.Modifier $modifier;

    public OptionItemLambda(String title, String subtitle, a2.g_2 icon, long color, yd.Function0 onClick,
            n1.Modifier modifier, int changed) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$icon = icon;
        this.$color = color;
        this.$onClick = onClick;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        x0.Composer composer = (x0.Composer) o1;
        int changed = x0.q_2.J(1);
        ResultUtils.ActionOption(this.$title, this.$subtitle, this.$icon, this.$color, this.$onClick, this.$modifier, composer,
                changed);
        return kd.Unit.INSTANCE;
    }
}
