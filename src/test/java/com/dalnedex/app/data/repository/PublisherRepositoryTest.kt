package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import com.dalnedex.app.data.model.response.VideoItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PublisherRepositoryTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun uploaderVideosComeSignedAndSortedFromTheStandIn() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()

        val newest = PublisherRepository.getPublisherVideos(20001L, null, PlaybackOptions.TIME, 1).getOrThrow()
        val items = newest.items.map { it as VideoItem }
        assertEquals(5, items.size)
        assertFalse(newest.hasMore)
        assertEquals(items.sortedByDescending { it.pubdate }, items)
        assertTrue(items.all { it.owner.mid == 20001L && it.owner.name.isNotEmpty() && it.duration > 0 })

        val hot = PublisherRepository.getPublisherVideos(20001L, null, PlaybackOptions.HOT, 1).getOrThrow()
        val views = hot.items.map { (it as VideoItem).stat.view }
        assertEquals(views.sortedDescending(), views)
    }
}
