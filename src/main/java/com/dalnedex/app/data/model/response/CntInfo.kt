/*
 * Serializable holder of three integer counts (play, danmaku, collect), each defaulting to zero
 * when absent from input.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class CntInfo(
    val play: Int = 0,
    val danmaku: Int = 0,
    val collect: Int = 0
)
