/*
 * One video's details: ids, text, owner, stats and pages; owner and stat default to empty objects,
 * dimension and rights to null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class ViewInfo(
    val bvid: String = "",
    val aid: Long = 0L,
    val cid: Long = 0L,
    val title: String = "",
    val desc: String = "",
    val pic: String = "",
    val pubdate: Long = 0L,
    val tname: String = "",
    val owner: Owner = Owner(),
    val stat: Stat = Stat(),
    val pages: List<Page> = emptyList(),
    val duration: Long = 0L,
    val dimension: Dimension? = null,
    val rights: VideoRights? = null
)
