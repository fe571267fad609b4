/*
 * Holds the display text of a VIP label, empty when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceVipLabel(
    val text: String = ""
)
