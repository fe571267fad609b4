/*
 * Reports, as a Boolean, whether the captured state is logged in and idle. The result is true only
 * when loggedIn is true and both loading and refreshing are false.
 */
package app.account.ui;

import kotlin.jvm.functions.Function0;

public final class LoginStateCheck implements Function0 {
    public final boolean loggedIn;
    public final boolean loading;
    public final boolean refreshing;

    public LoginStateCheck(boolean loggedIn, boolean loading, boolean refreshing) {
        this.loggedIn = loggedIn;
        this.loading = loading;
        this.refreshing = refreshing;
    }

    @Override
    public final Object invoke() {
        // Example: loggedIn true, loading false, refreshing true gives false.
        return Boolean.valueOf(this.loggedIn && !this.loading && !this.refreshing);
    }
}
