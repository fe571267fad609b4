package app.list.focus;

import app.search2.SearchScreens;

/**
 * kind 0 renders SearchHeader. Every other kind renders FilterChipButton with the same arguments.
 */
public final class SearchScreenContent implements yd.e_2 {
    public final String query;
    public final String hint;
    public final yd.c_2 onChange;
    public final yd.a_2 onSearch;
    public final yd.a_2 onClear;
    public final yd.a_2 onSubmit;
    public final n1.p_2 modifier;
    public final int flags;
    public final int kind;

    public SearchScreenContent(String query, String hint, yd.c_2 onChange, yd.a_2 onSearch,
                               yd.a_2 onClear, yd.a_2 onSubmit, n1.p_2 modifier, int flags, int kind) {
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
                // Bit 0 is always set on the flags passed on, whatever the caller sent.
                SearchScreens.SearchHeader(query, hint, onChange, onSearch, onClear, onSubmit, modifier, (x0.k_2) arg0, x0.q_2.J(flags | 1));
            }
            default -> {
                SearchScreens.FilterChipButton(query, hint, onChange, onSearch, onClear, onSubmit, modifier, (x0.k_2) arg0, x0.q_2.J(flags | 1));
            }
        }
        return kd.f0_2.a;
    }
}
