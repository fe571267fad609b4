/*
 * Uploader shown on a watch-later entry; fields default when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class WatchLaterOwner(
    val mid: Long = 0L,
    val name: String = "",
    val face: String = ""
)
