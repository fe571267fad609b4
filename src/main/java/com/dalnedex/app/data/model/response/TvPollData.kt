/*
 * Credentials from a successful TV login poll: mid, both tokens and expiresIn, from snake_case
 * keys.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TvPollData(
    val mid: Long = 0L,
    @SerialName("access_token")
    val accessToken: String = "",
    @SerialName("refresh_token")
    val refreshToken: String = "",
    @SerialName("expires_in")
    val expiresIn: Long = 0L
)
