/*
 * Room DAO for search_history: observes at most the 20 newest rows and inserts or deletes by
 * keyword.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalnedex.app.core.database.entity.SearchHistory
import kotlinx.coroutines.flow.Flow

@Dao
interface SearchHistoryDao {
    @Query("SELECT * FROM search_history ORDER BY timestamp DESC LIMIT 20")
    fun observeAll(): Flow<List<SearchHistory>>

    /**
     * A conflicting row is replaced instead of failing, so the replacement row's timestamp decides
     * its place in the newest-first list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(history: SearchHistory)

    @Query("DELETE FROM search_history WHERE keyword = :keyword")
    suspend fun delete(keyword: String)
}
