/*
 * Decodes one video list item and converts it into the app's VideoItem, so popular, weekly and
 * region lists share one display type.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Item of the popular, weekly and region video lists.
 */
@Serializable
data class PopularItem(
    val aid: Long = 0L,
    val bvid: String = "",
    val cid: Long = 0L,
    val title: String = "",
    val pic: String = "",
    val duration: Int = 0,
    val pubdate: Long = 0L,
    val owner: Owner = Owner(),
    val stat: Stat = Stat(),
    val dimension: Dimension? = null,
    val rights: VideoRights? = null
) {
    /**
     * Copies fields one to one, using aid as both id and aid, and sets isVertical to false when
     * dimension is absent.
     */
    fun toVideoItem(): VideoItem {
        return VideoItem(
            id = aid,
            bvid = bvid,
            aid = aid,
            cid = cid,
            title = title,
            pic = pic,
            owner = owner,
            stat = stat,
            duration = duration,
            pubdate = pubdate,
            isVertical = dimension?.isVertical ?: false,
            rights = rights
        )
    }
}
