/*
 * Holds the relation to one user as a mid and an attribute code.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 与某用户的关系；attribute 2 为关注，6 为互相关注，128 为拉黑
 */
@Serializable
data class RelationData(
    val mid: Long = 0L,
    val attribute: Int = 0
) {
    /**
     * True only for 2 or 6, so 128 and 0 both give false.
     */
    val isFollowing: Boolean
        get() = attribute == 2 || attribute == 6
}
