package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 手机端信息流条目参数。
 */
@Serializable
data class MobileFeedArgs(
    @SerialName("up_id") val upId: Long = 0,
    @SerialName("up_name") val upName: String = "",
    @SerialName("up_face") val upFace: String = "",
    val aid: Long = 0
)
