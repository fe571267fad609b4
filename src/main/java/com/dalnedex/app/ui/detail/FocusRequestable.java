/*
 * Declares one method, tryRequestFocus, which takes no arguments and returns a boolean.
 */
package com.dalnedex.app.ui.detail;

public interface FocusRequestable {
    boolean tryRequestFocus();
}
