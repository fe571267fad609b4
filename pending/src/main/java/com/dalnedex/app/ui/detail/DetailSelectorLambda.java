package com.dalnedex.app.ui.detail;

public final class DetailSelectorLambda implements yd.c_2 {
    public final int variant;
    public final Long id;
    public final s1.y_2 focusRequester;

    public DetailSelectorLambda(Long id, s1.y_2 focusRequester, int variant) {
        this.variant = variant;
        this.id = id;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 is singled out here, and every other variant configures focus instead.
        switch (this.variant) {
            case 0:
                return DetailScreenKt.resolveFocusTarget(this.id, this.focusRequester, (s1.g_2) obj);
            default:
                return DetailScreenKt.configureFocus(this.id, this.focusRequester, (s1.r_2) obj);
        }
    }
}
