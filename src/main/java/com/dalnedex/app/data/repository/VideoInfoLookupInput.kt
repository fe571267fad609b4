/*
 * Carries a bvid and an aid together as one input.
 */
package com.dalnedex.app.data.repository

data class VideoInfoLookupInput(
    val bvid: String,
    val aid: Long
)
