package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 评论作者佩戴的粉丝勋章
 */
@Serializable
data class ReplyFansDetail(
    val uid: Long = 0L,
    @SerialName("medal_id")
    val medalId: Long = 0L,
    @SerialName("medal_name")
    val medalName: String = "",
    val level: Int = 0
)
