/*
 * A CommentAction that carries the callback to run once focus lands on the play button; equality
 * and hash depend only on that callback, so two instances wrapping equal functions compare equal.
 */
package com.dalnedex.app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FocusPlayButton extends CommentAction {
    public final Function0<Unit> onFocused;

    public FocusPlayButton(Function0<Unit> detailNavAction) {
        this.onFocused = detailNavAction;
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        return object instanceof FocusPlayButton && this.onFocused.equals(((FocusPlayButton)object).onFocused);
    }

    @Override
    public final int hashCode() {
        return this.onFocused.hashCode();
    }

    @Override
    public final String toString() {
        return "FocusPlayButton(onFocused=" + this.onFocused + ")";
    }
}
