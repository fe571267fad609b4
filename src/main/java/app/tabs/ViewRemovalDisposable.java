/*
 * Removes one view from its container on the first dispose call; the disposed flag makes every
 * later call return at once.
 */
package app.tabs;

import android.view.View;
import android.view.ViewGroup;

import kotlin.ResultKt;

public final class ViewRemovalDisposable implements app.tvfocus.FocusBridge {
    public boolean disposed;
    public final ViewGroup container;
    public final View view;

    public ViewRemovalDisposable(ViewGroup container, View view) {
        this.container = container;
        this.view = view;
    }

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        this.disposed = true;

        // The focus flags are cleared before removal, so the view cannot take focus even if
        // removeView fails.
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);

        // A failure during removal is caught and handed to ResultKt.createFailure, so dispose
        // never throws from here.
        try {
            container.removeView(view);
        } catch (Throwable t) {
            ResultKt.createFailure(t);
        }
    }
}
