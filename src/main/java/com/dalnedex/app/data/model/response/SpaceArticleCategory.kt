/*
 * Serializable category record; id, parent_id and name default to zero or empty when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceArticleCategory(
    val id: Int = 0,
    val parent_id: Int = 0,
    val name: String = ""
)
