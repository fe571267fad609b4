package app.account.ui

/**
 * The entries of the profile page's menu, each with the label its menu item shows. HISTORY is the
 * one selected at first and the one chosen again after LOGOUT signs out. Entries 1 to 3 are the
 * favourites, followed bangumi and watch later, whose lists AccountSyncCoroutine and
 * LoginResumeObserver load by ordinal.
 */
enum class ProfileMenu(@JvmField val label: String) {
    HISTORY("\u5386\u53f2\u8bb0\u5f55"),
    FAVORITES("\u6536\u85cf"),
    BANGUMI("\u8ffd\u756a"),
    WATCH_LATER("\u7a0d\u540e\u518d\u770b"),
    DANMAKU_SETTINGS("\u5f39\u5e55\u8bbe\u7f6e"),
    PLUGINS("\u63d2\u4ef6\u4e2d\u5fc3"),
    LOGOUT("\u9000\u51fa\u767b\u5f55"),
}
