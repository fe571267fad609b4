/*
 * Declares one callback, onDismiss, which takes no arguments and returns nothing.
 */
package com.dalnedex.app.ui.detail;

public interface ActionCallback {
    void onDismiss();
}
