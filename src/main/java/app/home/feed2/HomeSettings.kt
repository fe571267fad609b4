package app.home.feed2

/**
 * The home screen's settings; refreshEnabled is setting settings_update_content_on_tab_focus.
 */
data class HomeSettings(
    val refreshEnabled: Boolean
)
