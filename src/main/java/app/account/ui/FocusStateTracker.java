/*
 * Tries focus on two FocusRequester probes, secondary first, and turns the outcome into a
 * FocusResult while counting attempts in Compose snapshot state. resolveFocus adds one to counter
 * for each failed try. On success it copies the current counter into focusCount. focusedState
 * starts as FALSE and uses structural equality.
 */
package app.account.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Result;
import kotlin.ResultKt;

import app.home.feed2.FocusResult;
import app.compose.ComposeCalls;

public final class FocusStateTracker {
    /**
     * focusCount is a plain int, not snapshot state, so writing it does not by itself cause
     * recomposition.
     */
    public int focusCount = 0;
    public final FocusRequester primaryProbe = new FocusRequester();
    public final FocusRequester secondaryProbe = new FocusRequester();
    public final MutableIntState counter = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableState focusedState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    public final FocusResult resolveFocus() {
        boolean success;
        // Because && short-circuits, the primary probe is tried only when the secondary one fails;
        // a secondary success never touches the primary.
        if (!probeSuccess(this.secondaryProbe) && !probeSuccess(this.primaryProbe)) {
            success = false;
        } else {
            success = true;
        }

        MutableIntState counter = this.counter;
        // Failed attempts are counted; a success records the count reached so far.
        if (!success) {
            counter.setIntValue(counter.getIntValue() + 1);
        } else {
            // For example, two failures followed by a success leave counter at 2 and set
            // focusCount to 2. Success does not reset counter.
            this.focusCount = counter.getIntValue();
        }

        if (success) {
            return FocusResult.Focused;
        }
        return FocusResult.Pending;
    }

    // Requests focus on the probe; a thrown failure counts as not focused.
    public static boolean probeSuccess(FocusRequester probe) {
        Object result;
        try {
            result = ComposeCalls.requestFocusEnter(probe);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        Boolean fallback = Boolean.FALSE;
        return (Boolean) (result instanceof Result.Failure ? fallback : result);
    }
}
