/*
 * Focus handle whose kinds 0 to 2 call a Function0 target and return its Boolean result, while any
 * other kind treats the target as a Dismissible and returns dismiss().
 */
package app.home.feed2;

import app.tvfocus.Dismissible;
import kotlin.jvm.functions.Function0;

public final class FocusRequester implements FocusHandle {
    public final Object target;
    /**
     * The kind must match the target's type, a Function0 for 0 to 2 and a Dismissible otherwise,
     * or the cast fails.
     */
    public final int kind;

    public FocusRequester(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean tryRequestFocus() {
        switch (this.kind) {
            case 0:
                return ((Boolean)((Function0)this.target).invoke()).booleanValue();
            case 1:
                return ((Boolean)((Function0)this.target).invoke()).booleanValue();
            case 2:
                return ((Boolean)((Function0)this.target).invoke()).booleanValue();
            default:
                return ((Dismissible)this.target).dismiss();
        }
    }
}
