/*
 * Checks that AccountRepository.fetchNavInfo caches its result in RepositoryCache both before and
 * after a QR login against a local ApiStandIn server. Everything it touches is shared static
 * state, so tearDown stops the server and clears the base-URL property, the client, the stored
 * credentials and the cached nav data.
 */
package com.dalnedex.app.data.repository

import app.cache.RepositoryCache
import app.network.ApiClient
import app.network.ApiHosts
import app.ui.login.logInByQr
import com.dalnedex.app.core.store.AccountStore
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
class AccountRepositoryTest {
    /**
     * Port 0 lets the system choose a free port, and baseUrl carries the port chosen.
     */
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
        AccountStore.accessToken = null
        AccountStore.sessData = null
        AccountStore.mid = null
        RepositoryCache.navData = null
    }

    @Test
    fun theNavInfoIsCachedLoggedOutAsWellAsLoggedIn() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        AccountStore.accessToken = null

        // The site's -101 (not logged in) still succeeds, with a logged-out NavData.
        val loggedOut = AccountRepository.fetchNavInfo().getOrThrow()
        assertFalse(loggedOut.isLogin)
        // The cached value must equal the returned one even for a logged-out answer.
        assertEquals(loggedOut, RepositoryCache.navData)

        logInByQr()
        val loggedIn = AccountRepository.fetchNavInfo().getOrThrow()
        assertTrue(loggedIn.isLogin)
        // The mid the nav call reports must match the one the login stored.
        assertEquals(AccountStore.mid, loggedIn.mid)
        assertEquals(loggedIn, RepositoryCache.navData)
    }
}
