package dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.RecordMapper
import com.dalnedex.app.core.database.entity.BlockedUp
import com.dalnedex.app.data.repository.KeyedActionFunction
import kotlinx.coroutines.flow.Flow

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
)
class BlockedUpDao_Impl(
  val database: RoomDatabase,
) : BlockedUpDao {
  private val insertAdapterOfBlockedUp: EntityInsertAdapter<BlockedUp> = object : EntityInsertAdapter<BlockedUp>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `blocked_ups` (`mid`,`name`,`face`,`blockedAt`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: BlockedUp) {
      statement.bindLong(1, entity.mid)
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.face)
      statement.bindLong(4, entity.blockedAt)
    }
  }

  public override fun observeAll(): Flow<List<BlockedUp>> = createFlow(database, false, arrayOf("blocked_ups"), RecordMapper(23) as (SQLiteConnection) -> List<BlockedUp>)

  public override suspend fun insert(blockedUp: BlockedUp): Unit = performSuspending(database, false, true) { connection ->
    insertAdapterOfBlockedUp.insert(connection, blockedUp)
  }

  public override suspend fun delete(mid: Long): Unit = performSuspending(database, false, true, KeyedActionFunction(mid, 8) as (SQLiteConnection) -> Unit)
}
