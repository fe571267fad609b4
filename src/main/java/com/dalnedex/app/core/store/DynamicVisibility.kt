package com.dalnedex.app.core.store

/**
 * Which entries the dynamic (following feed) page shows.
 */
enum class DynamicVisibility(@JvmField val value: String) {
    ALL("all"),
    DYNAMIC("dynamic"),
    LIVE("live"),
    NONE("none");

    companion object {
        /** An unknown or null value yields ALL. */
        @JvmStatic
        fun fromValue(value: String?): DynamicVisibility = SourceTypeLookup.sourceTypeFromValue(value)
    }
}
