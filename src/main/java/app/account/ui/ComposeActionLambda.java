/*
 * Redraws ProfileComposables.ProfileMenu from a two-argument Compose callback, using twelve
 * captured menu arguments plus the Composer and two changed words. invoke casts its first argument
 * to Composer and ignores the second. The case 0 arm and the default arm make the same call, so
 * every argIndex, negatives included, yields the same menu. The stored values are passed in
 * declaration order, ending with modifier.
 */
package app.account.ui;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Map;

public final class ComposeActionLambda implements Function2 {
    /**
     * argIndex is the last constructor parameter but the first field assigned; invoke reads it
     * only to pick a switch arm.
     */
    public final int argIndex;
    public final ProfileUiState viewModel;
    public final ProfileMenu tabKind;
    public final List itemList;
    public final boolean isEnabled;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function1 onThird;
    public final Function1 onFourth;
    public final LazyListState state;
    /**
     * states and menuFocus are handed to ProfileMenu unchanged, in that order, just before the
     * modifier.
     */
    public final Map states;
    public final MenuFocusController menuFocus;
    public final Modifier modifier;
    /**
     * flags is the caller's changed word. For example, a stored 6 becomes updateChangedFlags(7)
     * once the low bit is set.
     */
    public final int flags;

    public ComposeActionLambda(ProfileUiState viewModel, ProfileMenu tabKind, List itemList, boolean isEnabled, Function0 onFirst, Function0 onSecond, Function1 onThird, Function1 onFourth, LazyListState state, Map states, MenuFocusController menuFocus, Modifier modifier, int flags, int argIndex) {
        this.argIndex = argIndex;
        this.viewModel = viewModel;
        this.tabKind = tabKind;
        this.itemList = itemList;
        this.isEnabled = isEnabled;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onFourth = onFourth;
        this.state = state;
        this.states = states;
        this.menuFocus = menuFocus;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int branch = this.argIndex;
        Composer composer = (Composer) o1;
        switch (branch) {
            case 0: {
                // The low bit of flags is always set before the value goes on as the changed
                // argument. The menu's last two parameters have a second changed word, left at 0
                // (unknown).
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ProfileComposables.ProfileMenu(this.viewModel, this.tabKind, this.itemList, this.isEnabled, this.onFirst, this.onSecond, this.onThird, this.onFourth, this.state, this.states, this.menuFocus, this.modifier, composer, changed, RecomposeScopeImplKt.updateChangedFlags(0));
                break;
            }
            default: {
                // Any argIndex other than 0 lands here and makes the same call with the same
                // arguments as case 0.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ProfileComposables.ProfileMenu(this.viewModel, this.tabKind, this.itemList, this.isEnabled, this.onFirst, this.onSecond, this.onThird, this.onFourth, this.state, this.states, this.menuFocus, this.modifier, composer, changed, RecomposeScopeImplKt.updateChangedFlags(0));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
