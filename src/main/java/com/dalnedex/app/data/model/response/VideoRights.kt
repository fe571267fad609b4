/*
 * Rights values of a video, all Ints mapped from snake_case keys and 0 when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoRights(
    val pay: Int = 0,
    @SerialName("ugc_pay")
    val ugcPay: Int = 0,
    @SerialName("is_cooperation")
    val isCooperation: Int = 0,
    @SerialName("is_stein_gate")
    val isSteinGate: Int = 0
)
