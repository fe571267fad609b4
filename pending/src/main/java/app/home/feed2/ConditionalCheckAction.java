package app.home.feed2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Tries to move focus to the requester at the selected category index. Mode 0 reads LiveUiState
 * and any other mode reads PopularUiState. The state's value must be of the matching type.
 */
public final class ConditionalCheckAction implements Function0 {
    public final List items;
    public final int mode;
    public final MutableState state;
    public final Function1 callback;
    public final boolean enabled;

    public ConditionalCheckAction(boolean enabled, List items, MutableState state, Function1 callback, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.items = items;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Object result;
        boolean predicate;
        int mode = this.mode;
        Function1 callback = this.callback;
        State state = this.state;
        List items = this.items;
        boolean enabled = this.enabled;
        // False is returned when disabled, when no requester is found at the index, or when the
        // request fails.
        result = Boolean.FALSE;
        switch (mode) {
            case 0:
                if (enabled) {
                    s1.y_2 requester = (s1.y_2)ld.m_2.F0(((LiveUiState)state.getValue()).selectedCategoryIndex, items);
                    // A null lookup skips the request and leaves false.
                    if (requester != null) {
                        try {
                            s1.y_2 companion = s1.y_2.b;
                            predicate = requester.a(7);
                            if (predicate) {
                                // 0 is reported only when the request returned true.
                                callback.invoke(Integer.valueOf(0));
                            }
                            result = Boolean.valueOf(predicate);
                        }catch (Throwable error) {
                            result = cf.g_2.w(error);
                        }
                        // A captured kd.n_2 result becomes false, so the Boolean cast at the
                        // return always sees a Boolean.
                        if (result instanceof kd.n_2) {
                            result = Boolean.valueOf(false);
                        }
                    }
                }
                return (Boolean)result;
            default:
                if (enabled) {
                    // Same steps as mode 0, with the index taken from PopularUiState.
                    s1.y_2 requester = (s1.y_2)ld.m_2.F0(((PopularUiState)state.getValue()).selectedCategoryIndex, items);
                    if (requester != null) {
                        try {
                            s1.y_2 companion = s1.y_2.b;
                            predicate = requester.a(7);
                            if (predicate) {
                                callback.invoke(Integer.valueOf(0));
                            }
                            result = Boolean.valueOf(predicate);
                        }catch (Throwable error) {
                            result = cf.g_2.w(error);
                        }
                        if (result instanceof kd.n_2) {
                            result = Boolean.valueOf(false);
                        }
                    }
                }
                return (Boolean)result;
        }
    }
}
