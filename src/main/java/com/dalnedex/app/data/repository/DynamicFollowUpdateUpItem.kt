/*
 * Followed-up entry whose EnterReason key comes from mid, e.g. mid 42 gives "up:42".
 */
package com.dalnedex.app.data.repository

data class DynamicFollowUpdateUpItem(
    val mid: Long,
    val name: String,
    val face: String,
    val hasUpdate: Boolean,
) : EnterReason {
    private val key: String = "up:$mid"
    override fun getKey(): String = key
}
