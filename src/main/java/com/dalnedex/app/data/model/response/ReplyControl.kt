package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 评论的展示控制信息，如 IP 属地与时间描述。
 */
@Serializable
data class ReplyControl(
    val location: String = "",
    @SerialName("time_desc")
    val timeDesc: String = "",
    @SerialName("sub_reply_entry_text")
    val subReplyEntryText: String = ""
)
