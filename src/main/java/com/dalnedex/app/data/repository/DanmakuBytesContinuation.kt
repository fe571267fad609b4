/*
 * Fetches a danmaku segment's raw bytes via the primary API for index 0, else the secondary.
 */
package com.dalnedex.app.data.repository

suspend fun fetchDanmakuBytes(
    apiIndex: Int,
    cid: Long,
    segmentIndex: Long
): ByteArray {
    val danmakuApi = if (apiIndex == 0) DanmakuApiHolder.primary else DanmakuApiHolder.secondary
    return danmakuApi.getDanmakuView(cid = cid, segmentIndex = segmentIndex).bytes()
}
