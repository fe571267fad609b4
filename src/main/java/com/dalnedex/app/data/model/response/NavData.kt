package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys as written.
 */
@Serializable
data class NavData(
    val isLogin: Boolean = false,
    val mid: Long = 0L,
    val uname: String = "",
    val face: String = "",
    val money: Double = 0.0,
    val level_info: LevelInfo? = null,
    val vip: VipInfo? = null,
    val official: UserOfficial? = null,
    val wallet: Wallet? = null,
    val wbi_img: WbiImg? = null
)
