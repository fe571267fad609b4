package app.deferred;

import kd.Unit;

import x0.MutableState;

import yd.Function0;

/**
 * Runs one of three resets on the owner's detailReturnState, chosen by mode when the action is
 * built.
 */
public final class StateResetAction implements Function0 {
    public final int mode;
    public final NavStateHolder owner;

    public StateResetAction(NavStateHolder navStateHolder, int i) {
        this.mode = i;
        this.owner = navStateHolder;
    }

    @Override
    public final Object invoke() {
        // Mode 0 clears only the home-video focus, mode 1 only the comment focus, and any other
        // mode clears both.
        switch (this.mode) {
            case 0:
                DetailFocusState detailFocusState = this.owner.detailReturnState;
                detailFocusState.homeVideoFocusKey.setValue(null);
                detailFocusState.homeVideoFocusTabIndex.setValue(null);
                MutableState mutableState = detailFocusState.homeVideoFocusReady;
                Boolean bool = Boolean.FALSE;
                mutableState.setValue(bool);
                detailFocusState.homeVideoFocusLeftHome.setValue(bool);
                break;
            case 1:
                this.owner.detailReturnState.clearDetailCommentFocus();
                break;
            default:
                // Same home-video reset as mode 0, followed by the comment-focus clear.
                DetailFocusState detailFocusState2 = this.owner.detailReturnState;
                detailFocusState2.homeVideoFocusKey.setValue(null);
                detailFocusState2.homeVideoFocusTabIndex.setValue(null);
                MutableState mutableState2 = detailFocusState2.homeVideoFocusReady;
                Boolean bool2 = Boolean.FALSE;
                mutableState2.setValue(bool2);
                detailFocusState2.homeVideoFocusLeftHome.setValue(bool2);
                detailFocusState2.clearDetailCommentFocus();
                break;
        }
        return Unit.INSTANCE;
    }
}
