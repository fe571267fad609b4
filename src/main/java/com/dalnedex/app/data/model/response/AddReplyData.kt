package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 发表评论结果
 */
@Serializable
data class AddReplyData(
    val rpid: Long = 0L,
    val reply: ReplyItem? = null,
    @SerialName("success_toast")
    val successToast: String = ""
)
