/*
 * Identifies a dynamic by id_str and type; visible defaults to true.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceDynamicItem(
    val id_str: String = "",
    val type: String = "",
    val visible: Boolean = true
)
