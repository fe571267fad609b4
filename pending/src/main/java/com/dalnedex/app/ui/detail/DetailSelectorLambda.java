/*
 * Forwards a stored id and FocusRequester to one of two DetailScreenKt focus functions. It chooses
 * by variant and casts the single argument to match.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.ui.focus.FocusEnterExitScope;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function1;

public final class DetailSelectorLambda implements Function1 {
    public final int variant;
    public final Long id;
    public final FocusRequester focusRequester;

    public DetailSelectorLambda(Long id, FocusRequester focusRequester, int variant) {
        this.variant = variant;
        this.id = id;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Variant 0 expects a FocusEnterExitScope and returns whatever resolveFocusTarget
                // returns.
                return DetailScreenKt.resolveFocusTarget(this.id, this.focusRequester, (FocusEnterExitScope) obj);
            // Any variant other than 0 reaches this branch, so obj must then be a FocusProperties.
            default:
                return DetailScreenKt.configureFocus(this.id, this.focusRequester, (FocusProperties) obj);
        }
    }
}
