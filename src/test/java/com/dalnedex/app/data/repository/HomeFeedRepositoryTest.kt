/*
 * Switches the home feed source to the mobile feed and pages it from ApiStandIn. It checks that
 * page 2 continues after page 1 and that asking for page 1 again restarts the sequence. The feed
 * type is a stored preference, so it is set back to WEB in finally before the results are checked.
 */
package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.core.store.LoginMode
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
class HomeFeedRepositoryTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun theMobileFeedChosenInSettingsPagesOnFromTheLastIdx() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()

        // 推荐页数据源 set to the mobile feed: the second page goes on from the first page's last idx.
        AppPreferenceStore.setFeedApiType(RuntimeEnvironment.getApplication(), LoginMode.MOBILE)
        val mobile = try {
            // Both pages are read inside try so the preference is restored even if a load fails;
            // only the bvids are kept.
            val pages = HomeFeedRepository.loadItems(1, 12).getOrThrow().map { it.bvid } to HomeFeedRepository.loadItems(2, 12).getOrThrow().map { it.bvid }
            // A refresh (page 1 again) starts the mobile feed over.
            assertEquals(pages.first, HomeFeedRepository.loadItems(1, 12).getOrThrow().map { it.bvid })
            pages
        } finally {
            AppPreferenceStore.setFeedApiType(RuntimeEnvironment.getApplication(), LoginMode.WEB)
        }
        assertTrue(mobile.toString(), mobile.first.size == 10 && mobile.first.intersect(mobile.second.toSet()).isEmpty())
    }
}
