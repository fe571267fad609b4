package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import com.dalnedex.app.data.model.response.SearchVideoOrder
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
class SearchRepoTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun signedSearchReturnsTheStandInsMatches() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()

        val (videos, pageInfo) = SearchRepo.fetchVideoSearchPage("piano", 1).getOrThrow()
        assertTrue(videos.toString(), videos.size >= 3)
        assertTrue(videos.toString(), videos.all { "piano" in (it.title + it.description + it.author).lowercase() })
        assertTrue(videos.none { "<em" in it.title })
        assertEquals(videos.size, pageInfo.totalResults)

        val byPlays = SearchRepo.fetchSearchByOrder("piano", 1, SearchVideoOrder.CLICK).getOrThrow().first
        assertEquals(byPlays.sortedByDescending { it.play }, byPlays)

        // The searches above lift the matching hot word to the top.
        assertEquals("piano cover", SearchRepo.fetchHotSearchWords().getOrThrow().first().keyword)
        assertEquals("How orbits work", SearchRepo.fetchDefaultSearchWord().getOrThrow()?.keyword)
    }
}
