package com.dalnedex.app.ui.detail;

public final class RegistrationDisposable implements ActionCallback {
    public final DetailScreenKt$DetailScreen$9$2$1$3$6$1$registration$1 registration;
    public final FocusRestorer owner;

    public RegistrationDisposable(FocusRestorer focusRestorer, DetailScreenKt$DetailScreen$9$2$1$3$6$1$registration$1 registration) {
        this.owner = focusRestorer;
        this.registration = registration;
    }

    @Override
    public void onDismiss() {
        DetailScreenKt$DetailScreen$9$2$1$3$6$1$registration$1 registration = this.registration;
        FocusRestorer focusRestorer = this.owner;
        // The slot is cleared only if it still holds this registration, so a newer registration
        // installed since then stays in place.
        if(focusRestorer.registration == registration) {
            focusRestorer.registration = null;
        }
    }
}
