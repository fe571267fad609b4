package app.list.focus;

import app.search2.SearchScreens;

/**
 * kind 0 returns whatever resetSearchState returns. Other kinds make the same call but always
 * return the unit value.
 */
public final class SearchBarActions implements yd.a_2 {
    public final boolean enabled;
    public final boolean active;
    public final SearchViewModel owner;
    public final x0.w0 left;
    public final x0.w0 right;
    public final int kind;

    public SearchBarActions(boolean enabled, boolean active, SearchViewModel owner,
                            x0.w0 left, x0.w0 right, int kind) {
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
        switch (kind) {
            case 0 -> {
                result = SearchScreens.resetSearchState(enabled, active, owner, left, right);
            }
            default -> {
                SearchScreens.resetSearchState(enabled, active, owner, left, right);
                result = kd.f0_2.a;
            }
        }
        return result;
    }
}
