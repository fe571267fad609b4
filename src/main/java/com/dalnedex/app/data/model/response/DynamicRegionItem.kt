/*
 * A video entry with ids, title, cover, duration and publish time; owner and stat default to empty
 * objects, never null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DynamicRegionItem(
    val aid: Long = 0L,
    val bvid: String = "",
    val cid: Long = 0L,
    val title: String = "",
    val pic: String = "",
    val duration: Int = 0,
    val pubdate: Long = 0L,
    val owner: Owner = Owner(),
    val stat: Stat = Stat()
)
