/*
 * Serializable episode record; every field has a default, so JSON missing any key still decodes,
 * with the nested arc left null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class UgcEpisode(
    val id: Long = 0L,
    val aid: Long = 0L,
    val bvid: String = "",
    val cid: Long = 0L,
    val title: String = "",
    val arc: com.dalnedex.app.data.model.response.UgcEpisodeArc? = null
)
