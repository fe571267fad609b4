package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 评论用户的卡片背景；fan 为粉丝编号信息。
 */
@Serializable
data class ReplySailingCardBg(
    val id: Long = 0L,
    val name: String = "",
    val image: String = "",
    @SerialName("jump_url")
    val jumpUrl: String = "",
    val fan: ReplySailingFan? = null
)
