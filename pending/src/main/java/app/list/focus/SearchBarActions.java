/*
 * Zero-argument callback that resets the search through SearchScreens.resetSearchState, using the
 * two flags, the view model and the two states it captured; kind only decides what the caller gets
 * back.
 */
package app.list.focus;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.search2.SearchScreens;

public final class SearchBarActions implements Function0 {
    public final boolean enabled;
    public final boolean active;
    public final SearchViewModel owner;
    public final MutableState left;
    public final MutableState right;
    public final int kind;

    public SearchBarActions(boolean enabled, boolean active, SearchViewModel owner,
                            MutableState left, MutableState right, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.active = active;
        this.owner = owner;
        this.left = left;
        this.right = right;
    }

    @Override
    public final Object invoke() {
        Object result;
        // Kind 0 hands back whatever resetSearchState returns; any other kind makes the same call,
        // drops its result and returns Unit.
        switch (kind) {
            case 0 -> {
                result = SearchScreens.resetSearchState(enabled, active, owner, left, right);
            }
            default -> {
                SearchScreens.resetSearchState(enabled, active, owner, left, right);
                result = Unit.INSTANCE;
            }
        }
        return result;
    }
}
