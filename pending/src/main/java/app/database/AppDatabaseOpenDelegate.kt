package app.database

import c8.o0_2
import com.dalnedex.app.core.database.AppDatabase_Impl
import d8.b0_2
import app.util.media.h
import kotlin.concurrent.withLock
import l4.d_2
import sqlite.driver.a_2

class AppDatabaseOpenDelegate(
    val database: AppDatabase_Impl,
) : o0_2(
    3,
    "d80190f8100e095486de80dfcfc21e74",
    "67e1ef5869995ba80aad51f311caf07f",
) {
    override fun a(connection: a_2) {
        // keyword is the primary key, so each keyword has at most one row.
        d_2.s(connection, "CREATE TABLE IF NOT EXISTS `search_history` (`keyword` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`keyword`))")
        d_2.s(connection, "CREATE TABLE IF NOT EXISTS `blocked_ups` (`mid` INTEGER NOT NULL, `name` TEXT NOT NULL, `face` TEXT NOT NULL, `blockedAt` INTEGER NOT NULL, PRIMARY KEY(`mid`))")
        d_2.s(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This hash equals the second constructor argument; the two strings must change together.
        d_2.s(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd80190f8100e095486de80dfcfc21e74')")
    }

    override fun c(connection: a_2) {
        // room_master_table is left in place; only the two data tables are dropped.
        d_2.s(connection, "DROP TABLE IF EXISTS `search_history`")
        d_2.s(connection, "DROP TABLE IF EXISTS `blocked_ups`")
    }

    override fun r(connection: a_2) {
    }

    override fun s(connection: a_2) {
        val invalidationTracker = database.d()
        val trackerImpl = invalidationTracker.b
        // The modification log is only set up when the connection is writable.
        val queryOnly = connection.e0("PRAGMA query_only").use { statement ->
            statement.b0()
            statement.z()
        }
        if (!queryOnly) {
            d_2.s(connection, "PRAGMA temp_store = MEMORY")
            d_2.s(connection, "PRAGMA recursive_triggers = 1")
            // Dropping first means the CREATE below always makes a fresh, empty log on each open
            // instead of reusing an old one.
            d_2.s(connection, "DROP TABLE IF EXISTS room_table_modification_log")
            if (trackerImpl.d) {
                d_2.s(connection, "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
            } else {
                // Same statement with TEMP removed, so the log becomes an ordinary table rather
                // than one living only for this connection.
                d_2.s(connection, "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)".replace("TEMP", ""))
            }
            val tableStates = trackerImpl.h_2
            tableStates.a.withLock {
                // Set under the lock, and only after the log table exists.
                tableStates.d = true
            }
        }
        // The empty block only waits until no other thread holds this lock.
        synchronized(invalidationTracker.g) {}
    }

    override fun t(connection: a_2) {
    }

    override fun u(connection: a_2) {
        // Drops leftover FTS content-sync triggers.
        val triggerNames = buildList<String> {
            connection.e0("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { triggersCursor ->
                while (triggersCursor.b0()) {
                    add(triggersCursor.M(0))
                }
            }
        }
        val startIter = triggerNames.listIterator(0)
        while (startIter.hasNext()) {
            val triggerName = startIter.next()
            // Only triggers with this prefix are dropped; all others stay.
            if (triggerName.startsWith("room_fts_content_sync_")) {
                d_2.s(connection, "DROP TRIGGER IF EXISTS ${triggerName}")
            }
        }
    }

    override fun v(connection: a_2): b0_2 {
        val column = LinkedHashMap<String, i8.d_2>()
        // These definitions must mirror the CREATE TABLE statements in a(), or validation reports
        // a mismatch.
        column["keyword"] = i8.d_2(1, 1, "keyword", "TEXT", null, true)
        column["timestamp"] = i8.d_2(0, 1, "timestamp", "INTEGER", null, true)
        val buildTableInfo = i8.g_2("search_history", column, LinkedHashSet(), LinkedHashSet())
        val readTableInfo = h.H(connection, "search_history")
        // Returns at the first mismatch, so blocked_ups is checked only when search_history
        // matches.
        if (!buildTableInfo.equals(readTableInfo)) {
            return b0_2("search_history(com.dalnedex.app.core.database.entity.SearchHistory).\n Expected:\n" + buildTableInfo + "\n Found:\n" + readTableInfo, false)
        }
        val column2 = LinkedHashMap<String, i8.d_2>()
        column2["mid"] = i8.d_2(1, 1, "mid", "INTEGER", null, true)
        column2["name"] = i8.d_2(0, 1, "name", "TEXT", null, true)
        column2["face"] = i8.d_2(0, 1, "face", "TEXT", null, true)
        column2["blockedAt"] = i8.d_2(0, 1, "blockedAt", "INTEGER", null, true)
        val buildTableInfo2 = i8.g_2("blocked_ups", column2, LinkedHashSet(), LinkedHashSet())
        val readTableInfo2 = h.H(connection, "blocked_ups")
        if (!buildTableInfo2.equals(readTableInfo2)) {
            return b0_2("blocked_ups(com.dalnedex.app.core.database.entity.BlockedUp).\n Expected:\n" + buildTableInfo2 + "\n Found:\n" + readTableInfo2, false)
        }
        return b0_2(null, true)
    }
}
