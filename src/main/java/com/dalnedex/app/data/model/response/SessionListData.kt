package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys as written.
 */
@Serializable
data class SessionListData(
    val session_list: List<PrivateMessageItem>? = null,
    val has_more: Int = 0
)
