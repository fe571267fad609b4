/*
 * Keeps the arguments of a SurfaceRenderer.SettingsPanel call and replays them when invoked with a
 * Composer. The arguments are a title, login, loading and expanded flags, a FocusRequester, and
 * the login, logout, refresh, select and back callbacks. The return value is Unit.
 */
package app.account.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SettingsPanelComposable implements Function2 {
    public final String title;
    public final boolean isLoggedIn;
    public final boolean isLoading;
    public final boolean isExpanded;
    public final FocusRequester focusRequester;
    public final Function0 onLogin;
    public final Function0 onLogout;
    public final Function0 onRefresh;
    /**
     * onSelect is the one callback here that takes an argument (Function1); the other four take
     * none.
     */
    public final Function1 onSelect;
    public final Function0 onBack;

    public SettingsPanelComposable(String str, boolean isLoggedIn, boolean isLoading, boolean isExpanded, FocusRequester focusRequester, Function0 onLogin, Function0 onLogout, Function0 onRefresh, Function1 onSelect, Function0 onBack, int changed) {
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
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from the constant 1 alone, so every replay passes updateChangedFlags(1)
        // whatever the stored fields hold.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        SurfaceRenderer.SettingsPanel(this.title, this.isLoggedIn, this.isLoading, this.isExpanded, this.focusRequester, this.onLogin, this.onLogout, this.onRefresh, this.onSelect, this.onBack, composer, flags);
        return Unit.INSTANCE;
    }
}
