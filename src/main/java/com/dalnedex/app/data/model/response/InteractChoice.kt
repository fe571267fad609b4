/*
 * A choice with its target cid, option text, condition and action strings.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * isDefault is an integer flag, not a boolean; absent fields decode as 0 or empty.
 */
@Serializable
data class InteractChoice(
    val id: Long = 0L,
    @SerialName("platform_action")
    val platformAction: String = "",
    @SerialName("native_action")
    val nativeAction: String = "",
    val condition: String = "",
    val cid: Long = 0L,
    val option: String = "",
    @SerialName("is_default")
    val isDefault: Int = 0
)
