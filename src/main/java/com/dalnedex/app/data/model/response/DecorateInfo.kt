package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用户装扮
 */
@Serializable
data class DecorateInfo(
    val id: Long = 0L,
    val type: Int = 0,
    val name: String = "",
    @SerialName("card_url")
    val cardUrl: String = "",
    @SerialName("jump_url")
    val jumpUrl: String = ""
)
