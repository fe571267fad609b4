package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 评论
 */
@Serializable
data class ReplyItem(
    val rpid: Long = 0L,
    val mid: Long = 0L,
    val oid: Long = 0L,
    val root: Long = 0L,
    val type: Int = 0,
    val rcount: Int = 0,
    val like: Int = 0,
    val ctime: Long = 0L,
    val action: Int = 0,
    @Serializable(with = ReplyMemberSerializer2::class)
    val member: ReplyMember = ReplyMember(),
    val content: ReplyContent = ReplyContent(),
    val replies: List<ReplyItem>? = null,
    @SerialName("up_action")
    val upAction: ReplyUpAction? = null,
    @SerialName("reply_control")
    val replyControl: ReplyControl? = null,
    @SerialName("card_label")
    val cardLabel: List<ReplyCardLabel>? = null
)
