/*
 * Focus callback that calls ComposeCalls.requestFocusEnter on the stored FocusRequester and
 * reports a Boolean.
 */
package app.bangumi.detail;

import androidx.compose.ui.focus.FocusDirection;
import androidx.compose.ui.focus.FocusRequester;

import app.compose.ComposeCalls;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ToggleCheckAction implements Function0 {
    public final FocusRequester mutex;
    /**
     * 0 from the one-argument constructor, 1 from the two-argument one; the scope argument is not
     * stored.
     */
    public final int kind;

    public ToggleCheckAction(FocusRequester mutex) {
        this.kind = 0;
        this.mutex = mutex;
    }

    public ToggleCheckAction(CoroutineScope scope, FocusRequester mutex) {
        this.kind = 1;
        this.mutex = mutex;
    }

    @Override
    public Object invoke() {
        int kind = this.kind;

        switch (kind) {
            case 0: {
                // The call's result is ignored and true is always returned.
                ComposeCalls.requestFocusEnter(mutex);
                return true;
            }
            default: {
                Object result;
                // Any Throwable from the call becomes a Result failure, which maps to false;
                // otherwise the call's own result is returned as a Boolean.
                try {
                    FocusDirection.Companion localMutex = FocusDirection.Companion;
                    result = ComposeCalls.requestFocusEnter(mutex);
                } catch (Throwable t) {
                    result = ResultKt.createFailure(t);
                }
                Boolean fallback = Boolean.FALSE;
                return (Boolean) (result instanceof Result.Failure ? fallback : result);
            }
        }
    }
}
