/*
 * Walks the history list served by ApiStandIn. The list is refused while logged out, stays empty
 * after a heartbeat sent in privacy mode, then fills from direct heartbeats and is paged with the
 * returned cursor. Login state and the privacy flag are shared, so tearDown clears the credentials
 * and the privacy flag is restored in finally.
 */
package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import app.ui.login.logInByQr
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.AppPreferenceStore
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
class HistoryFetchTaskTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
        AccountStore.accessToken = null
        AccountStore.sessData = null
        AccountStore.mid = null
    }

    @Test
    fun historyListsAVideoAfterItsHeartbeat() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        // Logged out, the refused list is a failure, not an empty page.
        assertTrue(HistoryFetchTask(0L, 20, 0L, "").fetch().isFailure)
        logInByQr()
        // In privacy mode the player's heartbeat reaches no history.
        AppPreferenceStore.setPrivacyMode(RuntimeEnvironment.getApplication(), true)
        try {
            // The report still returns true in privacy mode; the empty list below is what shows it
            // sent nothing to history.
            assertTrue(runHeartbeatReport("BV1sT03E9x4K", 5001L, 42L, 42L, 0L))
        } finally {
            AppPreferenceStore.setPrivacyMode(RuntimeEnvironment.getApplication(), false)
        }

        val before = HistoryFetchTask(0L, 20, 0L, "").fetch().getOrThrow()
        assertEquals(emptyList<String>(), before.list.map { it.history?.bvid })

        // Calling the API directly, outside privacy mode, records the video.
        ApiClient.api.reportHeartbeat("BV1sT03E9x4K", 5001L, 42L, 42L, 0L)
        val after = HistoryFetchTask(0L, 20, 0L, "").fetch().getOrThrow()
        assertEquals(listOf("BV1sT03E9x4K"), after.list.map { it.history?.bvid })
        assertEquals(1001L, after.cursor?.max)
        // One a page, the next page goes on from the cursor: the video watched before the newest.
        ApiClient.api.reportHeartbeat("BV1sT03EAx4K", 5003L, 42L, 42L, 0L)
        // With a page size of 1, the first page holds only the newest entry, the second video
        // reported.
        val cursor = HistoryFetchTask(0L, 1, 0L, "").fetch().getOrThrow().cursor!!
        // max, viewAt and business all come from the cursor, so the request continues after that
        // entry.
        val next = HistoryFetchTask(cursor.max, 1, cursor.viewAt, cursor.business).fetch().getOrThrow()
        assertEquals(listOf("BV1sT03E9x4K"), next.list.map { it.history?.bvid })
    }
}
