package app.player;

import sslsocket.g_2;
import kd.n_2;
import s1.y_2;
import v7.e0_2;

/**
 * Запрашивает фокус. В режимах 0 и 1 запрос идёт через y_2 с направлением 7,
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
                // Any Throwable from a(7) is caught, Errors included, and replaced by the value
                // g_2.w returns.
                try {
                    obj = ((y_2) value).a(7);
                } catch (Throwable th) {
                    obj = g_2.w(th);
                }
                Boolean bool = Boolean.FALSE;
                // An n_2 result gives false. Any other result must be a Boolean, or the cast
                // throws.
                return (Boolean) (obj instanceof n_2 ? bool : obj);
            }
            default:
                // Any kind other than 0 or 1 requires value to be an e0_2.
                return ((e0_2) value).requestFocus();
        }
    }
}
