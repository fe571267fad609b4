package com.dalnedex.app.core.store

/**
 * What the player does when a video ends ("player_playback_end_action").
 */
enum class AutoNextMode(@JvmField val value: String) {
    // In ordinal order: the settings row's click (SettingsApplyAction 15) steps to the next ordinal,
    // and resolveNextItem reads 0 as none and 1 as the next page or video.
    NONE("none"),
    AUTO_NEXT("auto_next"),
    LOOP_ONE("loop_one"),
    RETURN("return");

    companion object {
        /** An unknown or null value yields NONE. */
        @JvmStatic
        fun fromValue(value: String?): AutoNextMode = ItemTypeLookup.itemTypeFromValue(value)
    }
}
