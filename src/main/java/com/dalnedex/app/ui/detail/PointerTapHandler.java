package com.dalnedex.app.ui.detail;

import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;

public final class PointerTapHandler implements PointerInputEventHandler {
    public final boolean enabled;
    public final MutableState<Boolean> focusState;
    public final Function0<Unit> onTap;
    public final MutableState<Boolean> pressState;

    public PointerTapHandler(boolean enabled, MutableState<Boolean> focusState, MutableState<Boolean> pressState, Function0<Unit> onTap) {
        this.enabled = enabled;
        this.focusState = focusState;
        this.pressState = pressState;
        this.onTap = onTap;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // A new DelayedVoteStateReset is built on every call from the four captured values. It is
        // the press handler; double tap, long press and tap are left out.
        Object objD = TapGestureDetectorKt.detectTapGestures(pointerInputScope, null, null, new DelayedVoteStateReset(this.enabled, this.focusState, this.pressState, this.onTap), null, continuation);
        // The suspended marker is returned as is so the caller can resume later. Any other result
        // is dropped in favour of Unit.INSTANCE.
        return objD == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objD : Unit.INSTANCE;
    }
}
