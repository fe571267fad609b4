/*
 * Decodes a user card; the outer fields give follow state and counts, and the nested Card gives
 * identity.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用户名片；property names other than card's are the JSON keys as written.
 */
@Serializable
data class UserCardData(
    val card: Card? = null,
    val following: Boolean = false,
    val archive_count: Int = 0,
    val follower: Int = 0
) {
    /**
     * mid goes through FlexibleLongSerializer; official is read from the capitalised Official key.
     */
    @Serializable
    data class Card(
        @Serializable(with = FlexibleLongSerializer::class)
        val mid: Long = 0L,
        val name: String = "",
        val face: String = "",
        val sign: String = "",
        @SerialName("level_info")
        val levelInfo: LevelInfo? = null,
        @SerialName("Official")
        val official: UserOfficial? = null
    )
}
