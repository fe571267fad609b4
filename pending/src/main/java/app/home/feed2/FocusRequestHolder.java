/*
 * Implements FocusHandle by sending focus requests either to item-focus helpers or to a captured
 * callback. For targeted requests, mode 0 restores item focus and any other mode requests it. Both
 * helpers get the same enabled flag, item list and int state.
 */
package app.home.feed2;

import android.view.View;

import java.util.List;

import androidx.compose.runtime.MutableIntState;
import kotlin.jvm.functions.Function0;

public final class FocusRequestHolder implements FocusHandle {

    public final int mode;
    public final Function0 action;
    public final boolean enabled;
    public final List items;
    public final MutableIntState state;
    public final View view;

    public FocusRequestHolder(final Function0 action, final boolean enabled, final List items, final MutableIntState state, final View view, final int mode) {
        this.mode = mode;
        this.action = action;
        this.enabled = enabled;
        this.items = items;
        this.state = state;
        this.view = view;
    }

    @Override
    public final boolean tryRequestFocusFor(FocusRequest request) {
        switch (mode) {
            case 0 -> {
                // The selection comes from the request. The enabled flag, items and state are the
                // values captured at construction.
                return ItemFocusKt.restoreItemFocus(enabled, items, state, request.getSelection());
            }
            default -> {
                return ItemFocusKt.requestItemFocus(enabled, items, state, request.getSelection());
            }
        }
    }

    @Override
    public final boolean tryRequestFocus() {
        switch (mode) {
            case 0 -> {
                // The callback's result is cast and unboxed, so it must return a non-null Boolean
                // or this line throws.
                return ((Boolean) action.invoke()).booleanValue();
            }
            default -> {
                return ((Boolean) action.invoke()).booleanValue();
            }
        }
    }
}
