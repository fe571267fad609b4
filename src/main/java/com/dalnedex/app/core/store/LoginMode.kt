package com.dalnedex.app.core.store

/**
 * Which login the recommendation feed uses: the web cookies or the mobile (QR token) login.
 */
enum class LoginMode(@JvmField val value: String) {
    WEB("web"),
    MOBILE("mobile");

    companion object {
        /** An unknown or null value yields WEB. */
        @JvmStatic
        fun fromValue(value: String?): LoginMode = PlatformTypeLookup.platformTypeFromValue(value)
    }
}
