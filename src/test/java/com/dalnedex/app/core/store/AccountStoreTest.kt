package com.dalnedex.app.core.store

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.datastore.preferences.core.edit
import com.dalnedex.app.data.model.response.NavData
import com.dalnedex.app.data.model.response.VipInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountStoreTest {
    /** AccountStore is one per process: later classes in this JVM start logged out. */
    @After
    fun signOut() = runBlocking { AccountStore.clearCredentials(ApplicationProvider.getApplicationContext()) }

    @Test
    fun switchingBackPutsThatAccountFirstAndASignOutOutlastsARestart() = runBlocking {
        val context: Application = ApplicationProvider.getApplicationContext()

        // Log in as 1001 and save it, then as 2002.
        AccountStore.applySession(context, StoredAccountSession(mid = 1001L, sessData = "sess-a", buvid3 = "buvid-a", accessToken = "token-a"))
        AccountStore.saveAccount(context, NavData(isLogin = true, mid = 1001L, uname = "a"))
        Thread.sleep(5) // lastUsedAt is in milliseconds: keep the two saves apart
        AccountStore.applySession(context, StoredAccountSession(mid = 2002L, sessData = "sess-b", buvid3 = "buvid-b", accessToken = "token-b"))
        AccountStore.saveAccount(context, NavData(isLogin = true, mid = 2002L, uname = "b"))
        assertEquals(listOf(2002L, 1001L), AccountStore.getAccounts(context).map { it.mid })
        assertEquals(2002L, AccountStore.getActiveMid(context))

        Thread.sleep(5)
        assertFalse(SessionSwitcher.switchAccount(context, 3003L))
        assertTrue(SessionSwitcher.switchAccount(context, 1001L))
        assertEquals(1001L, AccountStore.getActiveMid(context))
        assertEquals(listOf(1001L, 2002L), AccountStore.getAccounts(context).map { it.mid })

        // Signing out forgets the login, also for a restart, but keeps the saved accounts.
        TokenStore.clear(context)
        AccountStore.restore(context)
        assertEquals(null, AccountStore.sessData)
        assertEquals(null, AccountStore.mid)
        assertEquals(2, AccountStore.getSessions(context).size)
    }

    @Test
    fun aRestartReadsBackTheMidOfAnAccountSavedFromItsProfile() = runBlocking {
        val context: Application = ApplicationProvider.getApplicationContext()
        // A QR login keeps only its token in the DataStore; the profile then saves the account.
        AccountStore.clearCredentials(context)
        SettingsDataStore.get(context).edit { it[AccountStore.valueKey] = "token-q" }
        AccountStore.saveAccount(context, NavData(isLogin = true, mid = 42L, vip = VipInfo(status = 1)))
        AccountStore.mid = null
        AccountStore.isVip = false
        AccountStore.restore(context)
        assertEquals(42L, AccountStore.mid)
        assertTrue(AccountStore.isVip)
    }
}
