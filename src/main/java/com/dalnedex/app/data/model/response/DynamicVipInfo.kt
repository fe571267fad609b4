/*
 * VIP info in a dynamic's author module; label defaults to an empty VipLabel.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DynamicVipInfo(
    val type: Int = 0,
    val status: Int = 0,
    val nickname_color: String = "",
    val label: VipLabel = VipLabel()
)
