package app.account.ui;

import androidx.compose.ui.focus.FocusRequester;

import app.home.feed2.FocusResult;

public final class FocusStateTracker {
    public int focusCount = 0;
    public final FocusRequester primaryProbe = new FocusRequester();
    public final FocusRequester secondaryProbe = new FocusRequester();
    public final x0.c1_2 counter = new x0.c1_2(0);
    public final x0.f1_2 focusedState = x0.q_2.z(Boolean.FALSE);

    /**
     * secondaryProbe is tried first, and primaryProbe only if it fails.
     */
    public final FocusResult resolveFocus() {
        boolean success;
        if (!probeSuccess(this.secondaryProbe) && !probeSuccess(this.primaryProbe)) {
            success = false;
        } else {
            success = true;
        }

        x0.c1_2 counter = this.counter;
        // Failed attempts are counted; a success records the count reached so far.
        if (!success) {
            counter.g(counter.f() + 1);
        } else {
            // focusCount keeps the counter value at the last success. Two misses then a hit leave
            // it at 2. The counter is never reset here.
            this.focusCount = counter.f();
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
            FocusRequester defaultRequester = FocusRequester.b;
            result = probe.a(7);
        } catch (Throwable e) {
            result = cf.g_2.w(e);
        }
        Boolean fallback = Boolean.FALSE;
        return (Boolean) (result instanceof kd.n_2 ? fallback : result);
    }
}
