/*
 * Implements BlockedUpDao on a RoomDatabase with explicit SQLite statements. observeAll is built
 * with createFlow on the blocked_ups table, so it emits a fresh list after writes to that table.
 * Insert and delete run through performSuspending. The query and delete close their statement in
 * finally blocks, even when a step throws.
 */
package dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dalnedex.app.core.database.entity.BlockedUp
import kotlinx.coroutines.flow.Flow

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
)
class BlockedUpDao_Impl(
  val database: RoomDatabase,
) : BlockedUpDao {
  /**
   * Binds the four columns in the INSERT's column order, with 1-based placeholder indices. If the
   * column list changes, the bind indices must change with it.
   */
  private val insertAdapterOfBlockedUp: EntityInsertAdapter<BlockedUp> = object : EntityInsertAdapter<BlockedUp>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `blocked_ups` (`mid`,`name`,`face`,`blockedAt`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: BlockedUp) {
      statement.bindLong(1, entity.mid)
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.face)
      statement.bindLong(4, entity.blockedAt)
    }
  }

  /**
   * Column indices are looked up by name once per run, so a missing column throws before any row
   * is read. Each step() yields one BlockedUp, in blockedAt-descending order, and an empty table
   * gives an empty list.
   */
  public override fun observeAll(): Flow<List<BlockedUp>> = createFlow(database, false, arrayOf("blocked_ups")) { connection ->
    val statement = connection.prepare("SELECT * FROM blocked_ups ORDER BY blockedAt DESC")
    try {
      val midIndex = getColumnIndexOrThrow(statement, "mid")
      val nameIndex = getColumnIndexOrThrow(statement, "name")
      val faceIndex = getColumnIndexOrThrow(statement, "face")
      val blockedAtIndex = getColumnIndexOrThrow(statement, "blockedAt")
      val list = ArrayList<BlockedUp>()
      while (statement.step()) {
        val mid = statement.getLong(midIndex)
        val name = statement.getText(nameIndex)
        val face = statement.getText(faceIndex)
        val blockedAt = statement.getLong(blockedAtIndex)
        list.add(BlockedUp(mid, name, face, blockedAt))
      }
      list
    } finally {
      statement.close()
    }
  }

  public override suspend fun insert(blockedUp: BlockedUp): Unit = performSuspending(database, false, true) { connection ->
    insertAdapterOfBlockedUp.insert(connection, blockedUp)
  }

  /**
   * Deleting a mid that has no row steps without error and changes nothing.
   */
  public override suspend fun delete(mid: Long): Unit = performSuspending(database, false, true) { connection ->
    val statement = connection.prepare("DELETE FROM blocked_ups WHERE mid = ?")
    try {
      statement.bindLong(1, mid)
      statement.step()
    } finally {
      statement.close()
    }
  }
}
