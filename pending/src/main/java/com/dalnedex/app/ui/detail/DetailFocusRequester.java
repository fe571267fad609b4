package com.dalnedex.app.ui.detail;

/**
 * Asks the requester for focus and reports false instead of throwing.
 */
public final class DetailFocusRequester implements FocusRequestable {
    public final s1.y_2 focusRequester;

    public DetailFocusRequester(s1.y_2 focusRequester) {
        this.focusRequester = focusRequester;
    }

    @Override
    public final boolean tryRequestFocus() {
        s1.y_2 focusRequester = this.focusRequester;
        Object result;
        try {
            s1.y_2 defaultRequester = s1.y_2.b;
            result = focusRequester.a(7);
        } catch (Throwable e) {
            result = cf.g_2.w(e);
        }
        Boolean fallback = Boolean.FALSE;
        // A failed request yields a failure wrapper; report it as not focused
        return (Boolean) (result instanceof kd.n_2 ? fallback : result);
    }
}
