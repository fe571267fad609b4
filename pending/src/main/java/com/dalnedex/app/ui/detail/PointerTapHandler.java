package com.dalnedex.app.ui.detail;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.coroutines.Continuation;

public final class PointerTapHandler implements PointerInputEventHandler {
    public final boolean enabled;
    public final x0.w0 focusState;
    public final yd.a_2 onTap;
    public final x0.w0 pressState;

    public PointerTapHandler(boolean enabled, x0.w0 focusState, x0.w0 pressState, yd.a_2 onTap) {
        this.enabled = enabled;
        this.focusState = focusState;
        this.pressState = pressState;
        this.onTap = onTap;
    }

    @Override
    public final Object invoke(h2.b0_2 pointerInputScope, Continuation continuation) {
        // A new DelayedVoteStateReset is built on every call from the four captured values. The
        // null and the 11 are passed unchanged.
        Object objD = w.n2_2.d(pointerInputScope, new DelayedVoteStateReset(this.enabled, this.focusState, this.pressState, this.onTap, null), null, continuation, 11);
        // The suspended marker is returned as is so the caller can resume later. Any other result
        // is dropped in favour of kd.f0_2.a.
        return objD == qd.a_2.COROUTINE_SUSPENDED ? objD : kd.f0_2.a;
    }
}
