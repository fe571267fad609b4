/*
 * Holds one page of live rooms, the recommended rooms and a has_more flag.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 直播间列表
 */
@Serializable
data class LiveData(
    val list: List<LiveRoom> = emptyList(),
    @SerialName("recommend_room_list")
    val recommendRoomList: List<LiveRoom> = emptyList(),
    @SerialName("has_more")
    val hasMore: Int = 0
) {
    /**
     * Recommended rooms come first without deduplication: two recommended and three listed give
     * five rooms.
     */
    val allRooms: List<LiveRoom>
        get() = recommendRoomList + list
}
