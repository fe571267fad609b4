/*
 * Loads live-room data through the shared BilibiliApi, mostly running each request on
 * Dispatchers.IO and handing failures back inside Result instead of throwing. Most calls pass a
 * block object to withContext, while fetchRoomDetail and resolveRoomId call the api directly and
 * countItems derives its count from fetchLiveRoomData.
 */
package com.dalnedex.app.data.repository

import com.dalnedex.app.core.network.BilibiliApi
import com.dalnedex.app.data.model.response.LivePlayUrlData
import com.dalnedex.app.data.model.response.LiveRoomDetailData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ApiClient

/**
 * 直播间列表仓库
 */
object LiveRepository {

    @JvmField
    @Volatile
    var cachedService: LiveAreasCache? = null

    @JvmField
    val api: BilibiliApi = ApiClient.get()

    @JvmName("fetchById")
    suspend fun fetchById(roomId: Long): Result<Any?> =
        withContext(Dispatchers.IO, LiveRoomByIdBlock(roomId))

    @JvmName("fetchRange")
    suspend fun fetchRange(startIndex: Int, count: Int): Result<Any?> =
        withContext(Dispatchers.IO, LiveRoomRangeBlock(count, startIndex))

    /**
     * A failed load counts as 0 rather than surfacing the error.
     */
    suspend fun countItems(): Int =
        fetchLiveRoomData().getOrNull()?.size ?: 0

    @JvmName("fetchRoomPage")
    suspend fun fetchRoomPage(roomId: Long, qualityNumber: Int): Result<LivePlayUrlData> =
        withContext(Dispatchers.IO, LiveRoomPageBlock(roomId, qualityNumber))

    /**
     * The room's detail (room, anchor and watched-show info) from getInfoByRoom.
     */
    suspend fun fetchRoomDetail(roomId: Long): Result<LiveRoomDetailData> =
        withContext(Dispatchers.IO) {
            runCatching {
                val response = api.getLiveRoomDetail(roomId)
                // A non-zero code or null data becomes a failure; a blank message falls back to
                // text with the code, so code -400 gives 直播间详情加载失败(-400).
                if (response.code != 0 || response.data == null) {
                    throw Exception(response.message.ifBlank { "直播间详情加载失败(${response.code})" })
                }
                response.data
            }
        }

    @JvmName("fetchLiveRoomData")
    suspend fun fetchLiveRoomData(): Result<List<*>> =
        withContext(Dispatchers.IO, LiveRoomListBlock(2))

    /**
     * 通过直播间初始化接口解析真实房间号，失败或无效时返回传入的房间号
     */
    @JvmStatic
    suspend fun resolveRoomId(roomId: Long): Long {
        return try {
            val resp = api.getLiveRoomInit(roomId)
            val data = resp.data
            // A missing or non-positive roomId in the response falls back to the given id.
            data?.roomId?.takeIf { it > 0 } ?: roomId
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            roomId
        }
    }
}
