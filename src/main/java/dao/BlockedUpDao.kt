/*
 * Room DAO for blocked_ups: a live list ordered newest blockedAt first, plus an insert and a
 * delete by mid.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalnedex.app.core.database.entity.BlockedUp
import kotlinx.coroutines.flow.Flow

@Dao
interface BlockedUpDao {
    @Query("SELECT * FROM blocked_ups ORDER BY blockedAt DESC")
    fun observeAll(): Flow<List<BlockedUp>>

    /**
     * A conflicting row is replaced rather than raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(blockedUp: BlockedUp)

    @Query("DELETE FROM blocked_ups WHERE mid = ?")
    suspend fun delete(mid: Long)
}
