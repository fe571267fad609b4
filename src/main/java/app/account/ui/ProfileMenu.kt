package app.account.ui

/**
 * The entries of the profile page's menu. HISTORY is the one selected at first and the one chosen
 * again after LOGOUT signs out. Entries 1 to 3 are the favourites, followed bangumi and watch later,
 * whose lists AccountSyncCoroutine and LoginResumeObserver load by ordinal.
 */
enum class ProfileMenu {
    HISTORY,
    FAVORITES,
    BANGUMI,
    WATCH_LATER,
    LOGOUT,
}
