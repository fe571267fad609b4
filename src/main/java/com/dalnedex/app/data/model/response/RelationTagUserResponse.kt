/*
 * Serializable response with code, message, ttl and a string-to-string data map; fields missing
 * from input decode to their defaults.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RelationTagUserResponse(
    val code: Int = 0,
    val message: String = "",
    val ttl: Int = 0,
    val data: Map<String, String> = emptyMap()
)
