package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Constructor order is view, danmaku, reply, like, coin, favorite, share; callers pass them by position.
 */
@Serializable
data class Stat(
    val view: Int = 0,
    val danmaku: Int = 0,
    val reply: Int = 0,
    val like: Int = 0,
    val coin: Int = 0,
    val favorite: Int = 0,
    val share: Int = 0
)
