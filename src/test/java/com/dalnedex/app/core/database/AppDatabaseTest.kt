/*
 * Robolectric test of the AppDatabase singleton, covering three things. First, search history is
 * kept newest first, with one row per keyword and at most 20 rows. Second, the schema version and
 * identity hash are read back through a raw reader connection. Third, blocked ups are listed
 * newest first and removed by id. The instance outlives each test, so tearDown clears all tables
 * on Dispatchers.IO.
 */
package com.dalnedex.app.core.database

import androidx.room.useReaderConnection
import androidx.test.core.app.ApplicationProvider
import com.dalnedex.app.core.database.entity.BlockedUp
import com.dalnedex.app.core.database.entity.SearchHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /** The database outlives the test: its rows are not left in the history and blocked list of later tests. */
    @After
    fun tearDown() = runBlocking(Dispatchers.IO) { AppDatabase.getInstance(ApplicationProvider.getApplicationContext()).clearAllTables() }

    @Test
    fun searchHistoryComesBackNewestFirstAndUpsAreBlockedThenUnblocked() = runBlocking {
        val database = AppDatabase.getInstance(ApplicationProvider.getApplicationContext())
        val history = database.searchHistoryDao()
        history.insert(SearchHistory("old", 1L))
        history.insert(SearchHistory("new", 2L))
        // Inserting "old" again replaces its earlier row, so two rows remain, with old (3) ahead
        // of new (2).
        history.insert(SearchHistory("old", 3L))
        assertEquals(listOf(SearchHistory("old", 3L), SearchHistory("new", 2L)), history.observeAll().first())
        // The keywords k1..k25 get times 11..35, which makes 27 distinct rows.
        for (i in 1..25) {
            history.insert(SearchHistory("k$i", 10L + i))
        }
        val newest = history.observeAll().first()
        // Only 20 rows come back: k25 at 35 down to k6 at 16. So k1 to k5, "new" and "old" fall
        // outside.
        assertEquals(20, newest.size)
        assertEquals(SearchHistory("k25", 35L), newest.first())
        assertEquals(SearchHistory("k6", 16L), newest.last())

        // The schema was made by the hand-written open delegate: version 3 and its identity hash.
        database.useReaderConnection { connection ->
            connection.usePrepared("PRAGMA user_version") {
                // step() returns true only when a row came back.
                assertTrue(it.step())
                assertEquals(3L, it.getLong(0))
            }
            connection.usePrepared("SELECT identity_hash FROM room_master_table WHERE id = ?") {
                it.bindLong(1, 42L)
                assertTrue(it.step())
                // The stored hash must match this exact value.
                assertEquals("d80190f8100e095486de80dfcfc21e74", it.getText(0))
            }
        }

        val blocked = database.blockedUpsDao()
        val up = BlockedUp(42L, "name", "face", 5L)
        val later = BlockedUp(43L, "other", "face", 6L)
        blocked.insert(up)
        blocked.insert(later)
        // later, whose last field is 6, is listed before up, whose last field is 5.
        assertEquals(listOf(later, up), blocked.observeAll().first())
        // Deleting id 42 removes only that row.
        blocked.delete(42L)
        assertEquals(listOf(later), blocked.observeAll().first())
    }
}
