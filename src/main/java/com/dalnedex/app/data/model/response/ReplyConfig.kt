/*
 * Holds the reply show_up_flag decoded through FlexibleBooleanSerializer; a missing key gives
 * false.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReplyConfig(
    @SerialName("show_up_flag") @Serializable(with = FlexibleBooleanSerializer::class)
    val showUpFlag: Boolean = false
)
