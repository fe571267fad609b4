package app.account.ui;

/**
 * Re-invokes SettingsPanel with the ten captured arguments in parameter order.
 */
public final class SettingsPanelComposable implements yd.e_2 {
    public final String title;
    public final boolean isLoggedIn;
    public final boolean isLoading;
    public final boolean isExpanded;
    public final s1.y_2 focusRequester;
    public final yd.a_2 onLogin;
    public final yd.a_2 onLogout;
    public final yd.a_2 onRefresh;
    public final yd.c_2 onSelect;
    public final yd.a_2 onBack;

    public SettingsPanelComposable(String str, boolean isLoggedIn, boolean isLoading, boolean isExpanded, s1.y_2 focusRequester, yd.a_2 onLogin, yd.a_2 onLogout, yd.a_2 onRefresh, yd.c_2 onSelect, yd.a_2 onBack, int changed) {
        this.title = str;
        this.isLoggedIn = isLoggedIn;
        this.isLoading = isLoading;
        this.isExpanded = isExpanded;
        this.focusRequester = focusRequester;
        this.onLogin = onLogin;
        this.onLogout = onLogout;
        this.onRefresh = onRefresh;
        this.onSelect = onSelect;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.k_2 composer = (x0.k_2) obj;
        ((Integer) obj2).getClass();
        // Flags are built from a constant 1, not from the constructor's changed value, which is
        // never stored.
        int flags = x0.q_2.J(1);
        SurfaceRenderer.SettingsPanel(this.title, this.isLoggedIn, this.isLoading, this.isExpanded, this.focusRequester, this.onLogin, this.onLogout, this.onRefresh, this.onSelect, this.onBack, composer, flags);
        return kd.f0_2.a;
    }
}
