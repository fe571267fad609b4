package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 收藏夹；source 不来自接口，由仓库按请求的列表标记
 */
@Serializable
data class FavFolder(
    val id: Long = 0L,
    val fid: Long = 0L,
    val mid: Long = 0L,
    val title: String = "",
    val cover: String = "",
    @SerialName("media_count")
    val mediaCount: Int = 0,
    @SerialName("fav_state")
    val favState: Int = 0,
    val source: FavFolderSource = FavFolderSource.OWNED
)
