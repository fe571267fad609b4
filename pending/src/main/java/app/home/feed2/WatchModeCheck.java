package app.home.feed2;

import com.dalnedex.app.ui.home.TodayWatchMode;

import sslsocket.g_2;
import kd.n_2;
import s1.y_2;
import yd.a_2;
import yd.c_2;

/**
 * Returns false when disabled. RELAX uses relayPolicy, and every other mode, null included, uses
 * learnPolicy.
 */
public final class WatchModeCheck implements a_2 {

    public final boolean enabled;
    public final TodayWatchMode mode;
    public final y_2 relayPolicy;
    public final y_2 learnPolicy;
    public final c_2 onResult;

    public WatchModeCheck(boolean enabled, TodayWatchMode mode, y_2 relayPolicy, y_2 learnPolicy, c_2 onResult) {
        this.enabled = enabled;
        this.mode = mode;
        this.relayPolicy = relayPolicy;
        this.learnPolicy = learnPolicy;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke() {
        final c_2 onResult = this.onResult;
        boolean acquired = false;
        if (this.enabled) {
            final y_2 requester = (mode == TodayWatchMode.RELAX) ? relayPolicy : learnPolicy;
            Object result;
            // Any Throwable from a(7) or from onResult is caught. onResult receives 0 only after
            // a(7) returns true.
            try {
                final boolean focused = requester.a(7);
                if (focused) {
                    onResult.invoke(Integer.valueOf(0));
                }
                result = focused;
            } catch (Throwable th) {
                result = g_2.w(th);
            }
            // A result of type n_2 counts as false.
            acquired = (Boolean) (result instanceof n_2 ? Boolean.FALSE : result);
        }
        return acquired;
    }
}
