package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveRepositoryTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun liveRoomsPageAndARoomResolve() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()

        val rooms = LiveRepository.getLiveRooms(0, 1).getOrThrow()
        assertTrue(rooms.isNotEmpty())
        assertEquals(rooms.sortedByDescending { it.online }, rooms)
        // The second page goes on after the first.
        val next = LiveRepository.getLiveRooms(0, 2).getOrThrow()
        assertTrue(next.isNotEmpty() && next.none { room -> rooms.any { it.roomid == room.roomid } })

        // The short id 101 resolves to room 7001, and its detail comes from the real room.
        assertEquals(7001L, LiveRepository.resolveRoomId(101L))
        val detail = loadLiveRoomDetail(101L).getOrThrow()
        assertEquals(7001L, detail.roomInfo!!.roomId)
        assertEquals("Strategy live #1", detail.roomInfo!!.title)
        assertEquals("Lumen Workshop", detail.anchorInfo!!.baseInfo!!.uname)
        // With no server on the port the rooms fail as a result, which the 直播 tab shows as its error.
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:1/")
        assertTrue(LiveRepository.getLiveRooms(0, 1).isFailure)
    }
}
