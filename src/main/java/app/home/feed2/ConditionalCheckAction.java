/*
 * Produces a Boolean on demand. When enabled, it takes the FocusRequester at the selected category
 * index in items, builds a ConditionalChecker over it and answers with that checker's isEnabled,
 * first calling callback with 0 when the answer is true. Mode 0 reads the index from a LiveUiState
 * held in state; any other mode reads it from a PopularUiState, and the rest of the path is the
 * same. A disabled action, an index with no item and an exception thrown inside the try all answer
 * false.
 */
package app.home.feed2;

import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;
import app.player.ConditionalChecker;
import java.util.List;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalCheckAction implements Function0<Boolean> {
    public final List items;
    public final int mode;
    public final State state;
    public final Function1 callback;
    public final boolean enabled;

    public ConditionalCheckAction(boolean enabled, List items, State state, Function1 callback, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.items = items;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Boolean invoke() {
        Object result;
        boolean predicate;
        int mode = this.mode;
        Function1 callback = this.callback;
        State state = this.state;
        List items = this.items;
        boolean enabled = this.enabled;
        // False is the default answer for every early exit: disabled, index out of range, or no
        // requester at that index.
        result = Boolean.FALSE;
        switch (mode) {
            case 0:
                if (enabled) {
                    // getOrNull returns null for an index outside items, so a selected index of 5
                    // in a 3-item list yields no requester instead of an exception.
                    FocusRequester requester = (FocusRequester)CollectionsKt.getOrNull(items, ((LiveUiState)state.getValue()).getSelectedCategoryIndex());
                    if (requester != null) {
                        try {
                            FocusRequester.Companion companion = FocusRequester.Companion;
                            predicate = new ConditionalChecker(0, requester).isEnabled();
                            if (predicate) {
                                // If the callback throws, the catch below turns the whole answer
                                // into false even though the check itself passed.
                                callback.invoke(Integer.valueOf(0));
                            }
                            result = Boolean.valueOf(predicate);
                        }catch (Throwable error) {
                            result = ResultKt.createFailure(error);
                        }
                        // A captured Result.Failure becomes false, so the Boolean cast at the
                        // return always sees a Boolean.
                        if (result instanceof Result.Failure) {
                            result = Boolean.valueOf(false);
                        }
                    }
                }
                return (Boolean)result;
            default:
                if (enabled) {
                    // The state must hold a PopularUiState here; another type fails this cast,
                    // which sits outside the try and so is not turned into false.
                    FocusRequester requester = (FocusRequester)CollectionsKt.getOrNull(items, ((PopularUiState)state.getValue()).getSelectedCategoryIndex());
                    if (requester != null) {
                        try {
                            FocusRequester.Companion companion = FocusRequester.Companion;
                            predicate = new ConditionalChecker(0, requester).isEnabled();
                            if (predicate) {
                                callback.invoke(Integer.valueOf(0));
                            }
                            result = Boolean.valueOf(predicate);
                        }catch (Throwable error) {
                            result = ResultKt.createFailure(error);
                        }
                        if (result instanceof Result.Failure) {
                            result = Boolean.valueOf(false);
                        }
                    }
                }
                return (Boolean)result;
        }
    }
}
