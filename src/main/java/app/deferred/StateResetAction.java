/*
 * Clears navigation-return focus state on the owner's DetailFocusState and returns Unit. Mode 0
 * resets the four home-video restore states: key and tab index to null, ready and left-home to
 * false. Mode 1 only clears the detail comment focus. Any other mode does both.
 */
package app.deferred;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final int mode;
    public final NavStateHolder owner;

    /**
     * The owner comes first and the mode second, which is the reverse of the field order.
     */
    public StateResetAction(NavStateHolder navStateHolder, int i) {
        this.mode = i;
        this.owner = navStateHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The focus state is looked up from the owner on every invoke rather than captured
                // at construction.
                DetailFocusState detailFocusState = this.owner.getDetailReturnState();
                detailFocusState.getHomeVideoFocusRestoreKeyState().setValue(null);
                detailFocusState.getHomeVideoFocusRestoreTabIndexState().setValue(null);
                MutableState mutableState = detailFocusState.getHomeVideoFocusRestoreReadyState();
                Boolean bool = Boolean.FALSE;
                mutableState.setValue(bool);
                detailFocusState.getHomeVideoFocusRestoreLeftHomeState().setValue(bool);
                break;
            case 1:
                this.owner.getDetailReturnState().clearDetailCommentFocus();
                break;
            default:
                // The default branch repeats mode 0's four resets and then clears comment focus,
                // so changes to mode 0's list must be mirrored here.
                DetailFocusState detailFocusState2 = this.owner.getDetailReturnState();
                detailFocusState2.getHomeVideoFocusRestoreKeyState().setValue(null);
                detailFocusState2.getHomeVideoFocusRestoreTabIndexState().setValue(null);
                MutableState mutableState2 = detailFocusState2.getHomeVideoFocusRestoreReadyState();
                Boolean bool2 = Boolean.FALSE;
                mutableState2.setValue(bool2);
                detailFocusState2.getHomeVideoFocusRestoreLeftHomeState().setValue(bool2);
                detailFocusState2.clearDetailCommentFocus();
                break;
        }
        return Unit.INSTANCE;
    }
}
