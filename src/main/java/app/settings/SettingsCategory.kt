package app.settings

/**
 * The settings page's categories, in sidebar order; the title names the tab.
 */
enum class SettingsCategory(val title: String) {
    PLAYBACK("\u64ad\u653e"),
    AUDIO("\u97f3\u9891"),
    UI_UX("\u754c\u9762"),
    FEED("\u63a8\u8350"),
    NETWORK("\u7f51\u7edc"),
    SYSTEM("\u7cfb\u7edf"),
}
