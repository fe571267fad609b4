package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 评论用户的装扮：挂件与卡片背景。
 */
@Serializable
data class ReplyUserSailing(
    val pendant: ReplySailingPendant? = null,
    @SerialName("cardbg")
    @Serializable(with = ReplySailingCardBgSerializer2::class)
    val cardBg: ReplySailingCardBg? = null,
    @SerialName("cardbg_with_focus")
    @Serializable(with = ReplySailingCardBgSerializer2::class)
    val cardBgWithFocus: ReplySailingCardBg? = null,
)
