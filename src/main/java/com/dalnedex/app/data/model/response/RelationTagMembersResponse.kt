/*
 * Envelope of code, message, ttl and member items; missing fields decode to their defaults.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RelationTagMembersResponse(
    val code: Int = 0,
    val message: String = "",
    val ttl: Int = 0,
    val data: List<RelationTagMemberItem> = emptyList()
)
