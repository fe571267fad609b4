package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 私信会话列表项。Property names are the JSON keys as written.
 */
@Serializable
data class PrivateMessageItem(
    val talker_id: Long = 0,
    val session_type: Int = 1,
    val unread_count: Int = 0,
    val last_msg: SessionMessage? = null,
    val session_ts: Long = 0,
    val account_info: SessionAccountInfo? = null
)
