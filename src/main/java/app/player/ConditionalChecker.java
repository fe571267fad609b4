package app.player;

import androidx.compose.ui.focus.FocusRequester;
import androidx.media3.ui.PlayerView;
import app.compose.ComposeCalls;
import kotlin.Result;
import kotlin.ResultKt;

/**
 * Запрашивает фокус. В режимах 0 и 1 запрос идёт через FocusRequester с направлением 7,
 * и любая ошибка даёт false; в остальных режимах фокус запрашивает view.
 */
public final class ConditionalChecker {

    public final int kind;

    public final Object value;

    public ConditionalChecker(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public final boolean isEnabled() {
        switch (kind) {
            case 0:
            case 1: {
                Object obj;
                // Any Throwable from requestFocus is caught, Errors included, and replaced by a
                // failure result.
                try {
                    obj = ComposeCalls.requestFocusEnter((FocusRequester) value);
                } catch (Throwable th) {
                    obj = ResultKt.createFailure(th);
                }
                Boolean bool = Boolean.FALSE;
                // A failure result gives false. Any other result must be a Boolean, or the cast
                // throws.
                return (Boolean) (obj instanceof Result.Failure ? bool : obj);
            }
            default:
                // Any kind other than 0 or 1 requires value to be a PlayerView.
                return ((PlayerView) value).requestFocus();
        }
    }
}
