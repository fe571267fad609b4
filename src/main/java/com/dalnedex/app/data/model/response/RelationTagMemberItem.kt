/*
 * Serializable item holding one mid; an absent mid decodes as 0.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RelationTagMemberItem(
    val mid: Long = 0L
)
