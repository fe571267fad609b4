/*
 * Carries bvid, cid, targetQn, audio language, request kind and login and token flags as one
 * value.
 */
package com.dalnedex.app.data.repository

data class PlaybackStrategyRequest(
    val bvid: String,
    val cid: Long,
    val targetQn: Int,
    val audioLang: String?,
    val requestKind: PlayUrlRequest,
    val isLoggedIn: Boolean,
    val hasAccessToken: Boolean,
)
