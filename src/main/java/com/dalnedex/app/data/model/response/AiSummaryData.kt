package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * code is the summary's own status, separate from the response code.
 */
@Serializable
data class AiSummaryData(
    val code: Int = 0,
    @SerialName("model_result")
    val modelResult: AiModelResult? = null,
    val stid: String = "",
    val status: Int = 0,
    @SerialName("like_num")
    val likeNum: Int = 0,
    @SerialName("dislike_num")
    val dislikeNum: Int = 0
)
