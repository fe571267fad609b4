package com.dalnedex.app.core.store

/**
 * App theme. The value is what the settings store and the "theme_mode" sync cache keep.
 */
enum class ThemeMode(@JvmField val value: String) {
    LIGHT("light"),
    DARK("dark");

    companion object {
        /** An unknown or null value yields DARK. */
        @JvmStatic
        fun fromValue(value: String?): ThemeMode = ThemeModeLookup.themeModeFromValue(value)
    }
}
