package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 评论用户的头像挂件
 */
@Serializable
data class ReplySailingPendant(
    val id: Long = 0L,
    val name: String = "",
    val image: String = "",
    @SerialName("jump_url")
    val jumpUrl: String = ""
)
