package dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.model.RecordMapper
import app.stream.ActionLambda
import com.dalnedex.app.core.database.entity.SearchHistory
import kotlinx.coroutines.flow.Flow

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
)
class SearchHistoryDao_Impl(
  val database: RoomDatabase,
) : SearchHistoryDao {
  public override fun observeAll(): Flow<List<SearchHistory>> = createFlow(database, false, arrayOf("search_history"), RecordMapper(24) as (SQLiteConnection) -> List<SearchHistory>)

  public override suspend fun insert(history: SearchHistory): Unit = performSuspending(database, false, true, ActionLambda(this, 21, history) as (SQLiteConnection) -> Unit)
}
