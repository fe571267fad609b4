package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * UP 主相关区块。
 */
@Serializable
data class ReplyUpper(
    val mid: Long = 0,
    val top: ReplyItem? = null,
)
