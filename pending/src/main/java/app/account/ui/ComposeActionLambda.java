package app.account.ui;

import java.util.List;
import java.util.Map;

/**
 * Re-invokes ProfileComposables.ProfileMenu with the captured arguments. The first invoke argument
 * must be the composer, and the second is ignored.
 */
public final class ComposeActionLambda implements yd.e_2 {
    public final int argIndex;
    public final ProfileUiState viewModel;
    public final Node tabKind;
    public final List itemList;
    public final boolean isEnabled;
    public final yd.a_2 onFirst;
    public final yd.a_2 onSecond;
    public final yd.c_2 onThird;
    public final yd.c_2 onFourth;
    public final c0.z_2 state;
    public final Map states;
    public final MenuFocusController menuFocus;
    public final n1.p_2 modifier;
    public final int flags;

    public ComposeActionLambda(ProfileUiState viewModel, Node tabKind, List itemList, boolean isEnabled, yd.a_2 onFirst, yd.a_2 onSecond, yd.c_2 onThird, yd.c_2 onFourth, c0.z_2 state, Map states, MenuFocusController menuFocus, n1.p_2 modifier, int flags, int argIndex) {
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
        x0.k_2 composer = (x0.k_2) o1;
        // Both branches make the same call, so argIndex has no effect on behavior. Any value other
        // than 0 takes the default branch.
        switch (branch) {
            case 0: {
                // The low bit of flags is always set before the value goes on as the changed
                // argument.
                int changed = x0.q_2.J(this.flags | 1);
                ProfileComposables.ProfileMenu(this.viewModel, this.tabKind, this.itemList, this.isEnabled, this.onFirst, this.onSecond, this.onThird, this.onFourth, this.state, this.states, this.menuFocus, this.modifier, composer, changed);
                break;
            }
            default: {
                int changed = x0.q_2.J(this.flags | 1);
                ProfileComposables.ProfileMenu(this.viewModel, this.tabKind, this.itemList, this.isEnabled, this.onFirst, this.onSecond, this.onThird, this.onFourth, this.state, this.states, this.menuFocus, this.modifier, composer, changed);
                break;
            }
        }
        return kd.f0_2.a;
    }
}
