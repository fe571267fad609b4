package com.dalnedex.app.core.store

/**
 * Which entries the dynamic (following feed) page shows.
 */
enum class DynamicVisibility(@JvmField val value: String) {
    // In ordinal order: the settings row's click (SettingsApplyAction 9) steps ordinal 0 to DYNAMIC,
    // 1 to ALL, 2 to NONE and 3 to LIVE, so it goes all, dynamic, live, none and round again.
    ALL("all"),
    NONE("none"),
    LIVE("live"),
    DYNAMIC("dynamic");

    companion object {
        /** An unknown or null value yields ALL. */
        @JvmStatic
        fun fromValue(value: String?): DynamicVisibility = SourceTypeLookup.sourceTypeFromValue(value)
    }
}
