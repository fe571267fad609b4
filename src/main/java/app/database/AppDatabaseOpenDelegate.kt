/*
 * Sets up, opens, migrates and checks the app's Room database of two tables, search_history and
 * blocked_ups, through a raw SQLiteConnection. RoomOpenDelegate calls these hooks: createAllTables
 * builds the tables, onPreMigrate clears certain triggers before migration, onValidateSchema
 * compares the expected column layout with what TableInfo.read finds in the file, and onOpen hands
 * each opened connection to the database's invalidation tracker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.database

import androidx.room.RoomOpenDelegate
import com.dalnedex.app.core.database.AppDatabase_Impl
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

/**
 * Schema version 3 is passed with two strings, and the first string is the same value that
 * createAllTables writes into room_master_table.
 */
internal class AppDatabaseOpenDelegate(
    val database: AppDatabase_Impl,
) : RoomOpenDelegate(
    3,
    "d80190f8100e095486de80dfcfc21e74",
    "67e1ef5869995ba80aad51f311caf07f",
) {
    override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS lets these statements run against a file that already has the tables
        // without failing.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`keyword` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`keyword`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `blocked_ups` (`mid` INTEGER NOT NULL, `name` TEXT NOT NULL, `face` TEXT NOT NULL, `blockedAt` INTEGER NOT NULL, PRIMARY KEY(`mid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id keeps room_master_table at a single row even if this
        // runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd80190f8100e095486de80dfcfc21e74')")
    }

    /**
     * Only the two data tables are dropped, and room_master_table is left in place.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `search_history`")
        connection.execSQL("DROP TABLE IF EXISTS `blocked_ups`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open, so the owning database's invalidation tracker is set up on each new
        // connection.
        database.invalidationTracker.internalInit(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Drops leftover FTS content-sync triggers.
        val triggerNames = buildList<String> {
            // Names are gathered first and the statement is closed by use before any DROP runs, so
            // sqlite_master is not changed while it is being read.
            connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { triggersCursor ->
                while (triggersCursor.step()) {
                    add(triggersCursor.getText(0))
                }
            }
        }
        val startIter = triggerNames.listIterator(0)
        while (startIter.hasNext()) {
            val triggerName = startIter.next()
            // Triggers without this prefix are left untouched.
            if (triggerName.startsWith("room_fts_content_sync_")) {
                connection.execSQL("DROP TRIGGER IF EXISTS ${triggerName}")
            }
        }
    }

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val column = LinkedHashMap<String, TableInfo.Column>()
        // These definitions must mirror the CREATE TABLE statements in createAllTables(), or validation reports
        // a mismatch.
        column["keyword"] = TableInfo.Column("keyword", "TEXT", true, 1, null, 1)
        // The fourth argument is the primary-key position: 1 for keyword, 0 for any column outside
        // PRIMARY KEY.
        column["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
        // No foreign keys or indices are expected for this table.
        val buildTableInfo = TableInfo("search_history", column, LinkedHashSet(), LinkedHashSet())
        val readTableInfo = TableInfo.read(connection, "search_history")
        // The first mismatch returns at once, so blocked_ups is not checked when search_history
        // fails.
        if (!buildTableInfo.equals(readTableInfo)) {
            return ValidationResult(false, "search_history(com.dalnedex.app.core.database.entity.SearchHistory).\n Expected:\n" + buildTableInfo + "\n Found:\n" + readTableInfo)
        }
        val column2 = LinkedHashMap<String, TableInfo.Column>()
        column2["mid"] = TableInfo.Column("mid", "INTEGER", true, 1, null, 1)
        column2["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
        column2["face"] = TableInfo.Column("face", "TEXT", true, 0, null, 1)
        column2["blockedAt"] = TableInfo.Column("blockedAt", "INTEGER", true, 0, null, 1)
        val buildTableInfo2 = TableInfo("blocked_ups", column2, LinkedHashSet(), LinkedHashSet())
        val readTableInfo2 = TableInfo.read(connection, "blocked_ups")
        if (!buildTableInfo2.equals(readTableInfo2)) {
            return ValidationResult(false, "blocked_ups(com.dalnedex.app.core.database.entity.BlockedUp).\n Expected:\n" + buildTableInfo2 + "\n Found:\n" + readTableInfo2)
        }
        // Reached only when both tables match their expected layout.
        return ValidationResult(true, null)
    }
}
