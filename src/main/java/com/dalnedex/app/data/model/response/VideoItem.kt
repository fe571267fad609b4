/*
 * Holds one video entry as a flat serializable record with identifiers, display text, owner and
 * stat objects, playback fields and collection fields; it has no methods and only carries data.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization decoding accepts input missing any key;
 * progress defaults to -1 rather than 0, and rights stays null when absent.
 */
@Serializable
data class VideoItem(
    val id: Long = 0L,           // 视频 ID
    val bvid: String = "",       // BV 号
    val dynamicId: String = "",
    val aid: Long = 0L,          // AV 号
    val cid: Long = 0L,          // CID
    val title: String = "",      // 标题
    val searchHighlightedTitle: String = "",
    val pic: String = "",        // 封面 URL
    val owner: Owner = Owner(),  // UP 主信息
    val stat: Stat = Stat(),     // 状态信息
    val duration: Int = 0,       // 时长
    val progress: Int = -1,      // 播放进度
    val view_at: Long = 0L,
    val pubdate: Long = 0L,
    val isVertical: Boolean = false,  // 是否为竖向视频
    val isCollectionResource: Boolean = false,
    val collectionId: Long = 0L,
    val collectionMid: Long = 0L,
    val collectionMediaCount: Int = 0,
    val collectionSubtitle: String = "",
    val rights: VideoRights? = null,
    val contentType: String = "",
    val navigationUrl: String = ""
)
