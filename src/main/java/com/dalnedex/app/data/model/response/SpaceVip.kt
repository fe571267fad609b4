/*
 * Decodes type, status and label; absent fields fall back to 0 and to a default-constructed
 * SpaceVipLabel.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceVip(
    val type: Int = 0,
    val status: Int = 0,
    val label: SpaceVipLabel = SpaceVipLabel()
)
