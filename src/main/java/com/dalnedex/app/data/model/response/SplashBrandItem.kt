package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 开屏图；stime 与 etime 为展示起止时间（秒）。
 */
@Serializable
data class SplashBrandItem(
    val id: Long = 0L,
    val thumb: String = "",
    val stime: Long = 0L,
    val etime: Long = 0L
)
