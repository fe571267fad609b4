package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 私信会话的消息记录。Property names are the JSON keys as written.
 */
@Serializable
data class MessageHistoryData(
    val messages: List<SessionMessage>? = null,
    val has_more: Int = 0,
    val min_seqno: Long = 0,
    val max_seqno: Long = 0,
    val e_infos: List<EmoteInfo>? = null
)
