package com.dalnedex.app.core.store

/**
 * What the player does when a video ends ("player_playback_end_action").
 */
enum class AutoNextMode(@JvmField val value: String) {
    AUTO_NEXT("auto_next"),
    LOOP_ONE("loop_one"),
    RETURN("return"),
    NONE("none");

    companion object {
        /** An unknown or null value yields NONE. */
        @JvmStatic
        fun fromValue(value: String?): AutoNextMode = ItemTypeLookup.itemTypeFromValue(value)
    }
}
