/*
 * Function0 that tries to take focus for today's watch mode and reports whether it did. When
 * enabled, RELAX picks relayPolicy and any other mode picks learnPolicy. A ConditionalChecker
 * built with 0 and that requester decides the outcome, and onResult gets 0 on success. A false
 * result or any thrown error gives false.
 */
package app.home.feed2;

import com.dalnedex.app.ui.home.TodayWatchMode;

import androidx.compose.ui.focus.FocusRequester;
import app.player.ConditionalChecker;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WatchModeCheck implements Function0<Boolean> {

    public final boolean enabled;
    public final TodayWatchMode mode;
    public final FocusRequester relayPolicy;
    public final FocusRequester learnPolicy;
    public final Function1 onResult;

    public WatchModeCheck(boolean enabled, TodayWatchMode mode, FocusRequester relayPolicy, FocusRequester learnPolicy, Function1 onResult) {
        this.enabled = enabled;
        this.mode = mode;
        this.relayPolicy = relayPolicy;
        this.learnPolicy = learnPolicy;
        this.onResult = onResult;
    }

    @Override
    public final Boolean invoke() {
        final Function1 onResult = this.onResult;
        boolean acquired = false;
        // When disabled, neither requester nor onResult is touched, and the result is false.
        if (this.enabled) {
            // A null mode is not RELAX, so it also selects learnPolicy.
            final FocusRequester requester = (mode == TodayWatchMode.RELAX) ? relayPolicy : learnPolicy;
            Object result;
            // Any Throwable from the focus request or from onResult is caught. onResult receives 0
            // only after the request returns true.
            try {
                final boolean focused = new ConditionalChecker(0, requester).isEnabled();
                if (focused) {
                    onResult.invoke(Integer.valueOf(0));
                }
                // result holds the Boolean on success, or a Result.Failure wrapping the thrown
                // error.
                result = focused;
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            // A Result.Failure counts as false.
            acquired = (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result);
        }
        return acquired;
    }
}
