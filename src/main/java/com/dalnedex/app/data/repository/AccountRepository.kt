package com.dalnedex.app.data.repository

/**
 * The account side of playback.
 */
object AccountRepository {
    /**
     * Whether the stored quality may be played as it is, above the logged-in cap of 80: only a
     * logged-in VIP account may.
     */
    @JvmStatic
    fun fetchQualityFlag(isLoggedIn: Boolean, isVip: Boolean, storedQuality: Int, autoQualityEnabled: Boolean): Boolean =
        isLoggedIn && isVip
}
