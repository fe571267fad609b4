package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 系统通知条目。
 *
 * cursor 使用 FlexibleLongSerializer 解码，
 * content 使用 SystemNoticeContentSerializer 解码为字符串。
 */
@Serializable
data class SystemNoticeItem(
    val id: Int = 0,
    @Serializable(with = FlexibleLongSerializer::class)
    val cursor: Long = 0L,
    val title: String = "",
    @Serializable(with = SystemNoticeContentSerializer::class)
    val content: String = "",
    @SerialName("time_at")
    val timeAt: String = ""
)
