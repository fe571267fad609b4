/*
 * Implements SearchHistoryDao with direct SQLite statements on a RoomDatabase. observeAll re-runs
 * its query through createFlow when search_history changes. Insert and delete run inside
 * performSuspending and close their statement through use.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import com.dalnedex.app.core.database.entity.SearchHistory
import kotlinx.coroutines.flow.Flow

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
)
class SearchHistoryDao_Impl(
  val database: RoomDatabase,
) : SearchHistoryDao {
  /**
   * LIMIT 20 caps only what is read; older rows stay in the table. Rows come newest first, and an
   * empty table gives an empty list.
   */
  public override fun observeAll(): Flow<List<SearchHistory>> = createFlow(database, false, arrayOf("search_history")) { connection ->
    val statement = connection.prepare("SELECT * FROM search_history ORDER BY timestamp DESC LIMIT 20")
    try {
      val keywordIndex = getColumnIndexOrThrow(statement, "keyword")
      val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
      val list = ArrayList<SearchHistory>()
      while (statement.step()) {
        val keyword = statement.getText(keywordIndex)
        val timestamp = statement.getLong(timestampIndex)
        list.add(SearchHistory(keyword, timestamp))
      }
      list
    } finally {
      statement.close()
    }
  }

  /**
   * The keyword binds to placeholder 1 and the timestamp to 2, matching the column list. INSERT OR
   * REPLACE swaps out a conflicting row instead of failing.
   */
  public override suspend fun insert(history: SearchHistory): Unit = performSuspending(database, false, true) { connection ->
    val statement = connection.prepare("INSERT OR REPLACE INTO `search_history` (`keyword`,`timestamp`) VALUES (?,?)")
    statement.use {
      it.bindText(1, history.keyword)
      it.bindLong(2, history.timestamp)
      it.step()
    }
  }

  public override suspend fun delete(keyword: String): Unit = performSuspending(database, false, true) { connection ->
    val statement = connection.prepare("DELETE FROM search_history WHERE keyword = ?")
    statement.use {
      it.bindText(1, keyword)
      it.step()
    }
  }
}
