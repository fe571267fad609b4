/*
 * Serializable payload nested as data in SendDanmakuResponse; any missing field takes its default.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SendDanmakuData(
    val dmid: Long = 0,
    val dmid_str: String = "",
    val visible: Boolean = true
)
