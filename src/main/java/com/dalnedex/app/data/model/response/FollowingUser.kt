/*
 * Holds one entry of the following list, as decoded by kotlinx.serialization.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to their defaults, zero or an empty string.
 */
@Serializable
data class FollowingUser(
    val mid: Long = 0L,
    val uname: String = "",
    val face: String = "",
    val sign: String = ""
)
