package com.dalnedex.app.core.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dalnedex.app.core.database.entity.BlockedUp
import com.dalnedex.app.core.database.entity.SearchHistory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    @Test
    fun searchHistoryComesBackNewestFirstAndUpsAreBlockedThenUnblocked() = runBlocking {
        val database = AppDatabase.getInstance(ApplicationProvider.getApplicationContext())
        val history = database.searchHistoryDao()
        history.insert(SearchHistory("old", 1L))
        history.insert(SearchHistory("new", 2L))
        history.insert(SearchHistory("old", 3L))
        assertEquals(listOf(SearchHistory("old", 3L), SearchHistory("new", 2L)), history.observeAll().first())

        val blocked = database.blockedUpsDao()
        val up = BlockedUp(42L, "name", "face", 5L)
        blocked.insert(up)
        assertEquals(listOf(up), blocked.observeAll().first())
        blocked.delete(42L)
        assertTrue(blocked.observeAll().first().isEmpty())
    }
}
