/*
 * Response of the same shape whose data is a list of RelationTagItem; an absent list decodes as
 * empty.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RelationTagsResponse(
    val code: Int = 0,
    val message: String = "",
    val ttl: Int = 0,
    val data: List<RelationTagItem> = emptyList()
)
