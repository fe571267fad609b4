package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 评论作者
 */
@Serializable
data class ReplyMember(
    @Serializable(with = FlexibleLongSerializer::class)
    val mid: Long = 0L,
    val uname: String = "",
    val avatar: String = "",
    val sign: String = "",
    @SerialName("level_info")
    val levelInfo: ReplyLevelInfo? = null,
    val vip: ReplyVipInfo? = null,
    @SerialName("official_verify")
    val officialVerify: OfficialVerify? = null,
    @SerialName("fans_detail")
    val fansDetail: ReplyFansDetail? = null,
    @SerialName("user_sailing")
    @Serializable(with = ReplyUserSailingSerializer::class)
    val userSailing: ReplyUserSailing? = null
)
