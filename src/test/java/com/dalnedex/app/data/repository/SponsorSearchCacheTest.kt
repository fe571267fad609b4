package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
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
class SponsorSearchCacheTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun segmentsOfTheAskedCategoriesComeFromTheStandIn() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()

        val sponsor = SponsorSearchCache.fetchSegments(listOf("sponsor"), "BV1sT03E9x4K")
        assertEquals(listOf("sb-1001-2"), sponsor.map { it.UUID })
        assertEquals(listOf(53.5, 61.5), sponsor.single().segment)
        // The one sponsor segment plus one intro segment makes two.
        assertEquals(2, SponsorSearchCache.fetchSegments(listOf("sponsor", "intro"), "BV1sT03E9x4K").size)
        // The stand-in answers 404 for a video without segments.
        assertTrue(SponsorSearchCache.fetchSegments(listOf("sponsor"), "BV1xx0000000").isEmpty())
    }
}
