/*
 * Reads or clears a pair of Compose states, chosen by mode: enabledFlag holds a Boolean and
 * callbackFlag a Function0 in the reading modes. Modes 0, 1 and 4 return the callback's Boolean
 * only when enabled and a callback is present, and false otherwise. Modes 2, 15 and 16 return
 * enabled AND the callback's result. Mode 3 and unlisted modes run the callback for its effect
 * when enabled and return Unit. Modes 5 to 14 write false to enabledFlag, replace callbackFlag's
 * value and return Unit.
 */
package app.home.feed2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FeedVisibilityCheck implements Function0 {
    public final int mode;
    public final MutableState enabledFlag;
    public final MutableState callbackFlag;

    public FeedVisibilityCheck(MutableState enabledFlag, MutableState callbackFlag, int mode) {
        this.mode = mode;
        this.enabledFlag = enabledFlag;
        this.callbackFlag = callbackFlag;
    }

    @Override
    public final Object invoke() {
        // The return type depends on mode: Boolean for modes 0 to 2, 4, 15 and 16, and Unit
        // otherwise.
        switch (this.mode) {
            case 0: {
                boolean result = false;
                // Unboxing requires enabledFlag to hold a non-null Boolean in every mode that
                // reads it.
                if ((Boolean) this.enabledFlag.getValue()) {
                    Function0 callback = (Function0) this.callbackFlag.getValue();
                    // A null callback yields false. With enabled true and a callback returning
                    // true, the result is true.
                    if (callback != null) {
                        result = (Boolean) callback.invoke();
                    }
                }
                return result;
            }
            case 1: {
                boolean result = false;
                if ((Boolean) this.enabledFlag.getValue()) {
                    Function0 callback = (Function0) this.callbackFlag.getValue();
                    if (callback != null) {
                        result = (Boolean) callback.invoke();
                    }
                }
                return result;
            }
            case 2:
                // && short-circuits, so when enabledFlag is false the callback is never read or
                // invoked and the result is false.
                return (Boolean) this.enabledFlag.getValue() && (Boolean) ((Function0) this.callbackFlag.getValue()).invoke();
            case 3:
                // The callback's return value is discarded; only its side effect counts.
                if ((Boolean) this.enabledFlag.getValue()) {
                    ((Function0) this.callbackFlag.getValue()).invoke();
                }
                return Unit.INSTANCE;
            case 4: {
                boolean result = false;
                if ((Boolean) this.enabledFlag.getValue()) {
                    Function0 callback = (Function0) this.callbackFlag.getValue();
                    if (callback != null) {
                        result = (Boolean) callback.invoke();
                    }
                }
                return result;
            }
            // Each clearing mode writes enabledFlag before callbackFlag, and cases 5 to 14 are
            // identical.
            case 5:
                this.enabledFlag.setValue(Boolean.FALSE);
                this.callbackFlag.setValue("");
                break;
            case 6:
                this.enabledFlag.setValue(Boolean.FALSE);
                this.callbackFlag.setValue("");
                break;
            case 7:
                this.enabledFlag.setValue(Boolean.FALSE);
                this.callbackFlag.setValue("");
                break;
            case 8:
                this.enabledFlag.setValue(Boolean.FALSE);
                this.callbackFlag.setValue("");
                break;
            case 9:
                this.enabledFlag.setValue(Boolean.FALSE);
                this.callbackFlag.setValue("");
                break;
            case 10:
                this.enabledFlag.setValue(Boolean.FALSE);
                this.callbackFlag.setValue("");
                break;
            case 11:
                this.enabledFlag.setValue(Boolean.FALSE);
                this.callbackFlag.setValue("");
                break;
            case 12:
                this.enabledFlag.setValue(Boolean.FALSE);
                this.callbackFlag.setValue("");
                break;
            case 13:
                this.enabledFlag.setValue(Boolean.FALSE);
                this.callbackFlag.setValue("");
                break;
            case 14:
                this.enabledFlag.setValue(Boolean.FALSE);
                this.callbackFlag.setValue("");
                break;
            case 15:
                return (Boolean) this.enabledFlag.getValue() && (Boolean) ((Function0) this.callbackFlag.getValue()).invoke();
            case 16:
                return (Boolean) this.enabledFlag.getValue() && (Boolean) ((Function0) this.callbackFlag.getValue()).invoke();
            default:
                if ((Boolean) this.enabledFlag.getValue()) {
                    ((Function0) this.callbackFlag.getValue()).invoke();
                }
                return Unit.INSTANCE;
        }
        // Reached only from modes 5 to 14, which break out of the switch instead of returning.
        return Unit.INSTANCE;
    }
}
