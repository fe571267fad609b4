/*
 * Holds unread counts per message kind: mentions, likes, replies and system messages.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 各类消息的未读数
 */
@Serializable
data class MessageFeedUnreadResponse(
    val code: Int = 0,
    val message: String = "",
    val data: Data? = null
) {
    /**
     * Each count defaults to 0 when its key is missing; sys_msg maps to sysMsg.
     */
    @Serializable
    data class Data(
        val at: Int = 0,
        val like: Int = 0,
        val reply: Int = 0,
        @SerialName("sys_msg")
        val sysMsg: Int = 0
    )
}
