/*
 * Basic profile of an uploader; vip falls back to a default SpaceVip when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceUserInfo(
    val mid: Long = 0,
    val name: String = "",
    val face: String = "",
    val sign: String = "",
    val level: Int = 0,
    val sex: String = "",
    val vip: SpaceVip = SpaceVip()
)
