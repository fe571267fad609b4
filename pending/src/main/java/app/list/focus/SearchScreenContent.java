/*
 * Restartable composable body: when Compose invokes it with a Composer, it re-runs either the
 * search header or the filter chip button with the values captured at construction, then returns
 * Unit.
 */
package app.list.focus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.search2.SearchScreens;

public final class SearchScreenContent implements Function2 {
    public final String query;
    public final String hint;
    public final Function1 onChange;
    public final Function0 onSearch;
    public final Function0 onClear;
    public final Function0 onSubmit;
    public final Modifier modifier;
    public final int flags;
    public final int kind;

    public SearchScreenContent(String query, String hint, Function1 onChange, Function0 onSearch,
                               Function0 onClear, Function0 onSubmit, Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.query = query;
        this.hint = hint;
        this.onChange = onChange;
        this.onSearch = onSearch;
        this.onClear = onClear;
        this.onSubmit = onSubmit;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            case 0 -> {
                // ORing 1 into the captured flags before updateChangedFlags sets the force bit, so
                // the restarted composable runs again instead of skipping on unchanged arguments;
                // kind 0 draws the header and any other kind draws the chip with the same
                // arguments.
                SearchScreens.SearchHeader(query, hint, onChange, onSearch, onClear, onSubmit, modifier, (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
            }
            default -> {
                SearchScreens.FilterChipButton(query, hint, onChange, onSearch, onClear, onSubmit, modifier, (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
            }
        }
        return Unit.INSTANCE;
    }
}
