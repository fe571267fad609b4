package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 发送私信结果。Property names are the JSON keys as written.
 */
@Serializable
data class SendMessageData(
    val msg_key: Long = 0,
    val msg_content: String = "",
    val e_infos: List<EmoteInfo>? = null
)
