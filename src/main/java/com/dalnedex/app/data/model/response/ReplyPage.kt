package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 评论分页：count 为本层评论数，acount 为含楼中楼的总数
 */
@Serializable
data class ReplyPage(
    val num: Int = 0,
    val size: Int = 0,
    val count: Int = 0,
    val acount: Int = 0
)
