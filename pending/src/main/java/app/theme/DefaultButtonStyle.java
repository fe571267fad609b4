package app.theme;

import app.model.n0_2;
import app.model.v_2;
import app.model.w_2;

public abstract class DefaultButtonStyle {
    /**
     * Base that every ButtonStyles entry starts from, so a change here reaches all fifteen styles.
     */
    public static final n0_2 defaultButtonStyle = n0_2.a(n0_2.d, 0L, null, null, 0L, 0L, new w_2(new v_2()), 16252927);
}
