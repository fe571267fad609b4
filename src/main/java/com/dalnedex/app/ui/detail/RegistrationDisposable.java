/*
 * Clears a FocusRestorer's play-button registration on dismiss, but only while that registration
 * is still the one this disposable was created with, so a newer registration survives an older
 * disposal.
 */
package com.dalnedex.app.ui.detail;

public final class RegistrationDisposable implements ActionCallback {
    public final FocusRequestable registration;
    public final FocusRestorer owner;

    public RegistrationDisposable(FocusRestorer focusRestorer, FocusRequestable registration) {
        this.owner = focusRestorer;
        this.registration = registration;
    }

    @Override
    public void onDismiss() {
        FocusRequestable registration = this.registration;
        FocusRestorer focusRestorer = this.owner;
        if(focusRestorer.registration == registration) {
            focusRestorer.registration = null;
        }
    }
}
