/*
 * Implements a Room data-access object for the `event` table, which maps rows to
 * EventDisplayState. On write, the insert adapter turns the EDisplayMode field into an int through
 * EnumIntConverter. On read, the same converter turns that int back into a mode. getFirst runs the
 * query once as a suspending call. observeFirst runs the same query in a Flow that reruns each
 * time the `event` table changes. Both read paths return null when the table has no rows.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

class EventDaoImpl(
  private val __db: RoomDatabase,
) : EventDao {
  private val __converters: EnumIntConverter = EnumIntConverter()

  /**
   * Binds parameters 1 to 3 in the column order of the INSERT. OR REPLACE means a row with an
   * existing id is overwritten rather than rejected.
   */
  private val __insertAdapterOfEventDisplayState: EntityInsertAdapter<EventDisplayState> = object : EntityInsertAdapter<EventDisplayState>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `event` (`id`,`currentState`,`createdAt`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: EventDisplayState) {
      // The Int id is widened because SQLite integers bind as Long.
      statement.bindLong(1, entity.id.toLong())
      statement.bindLong(2, __converters.fromMode(entity.currentState).toLong())
      statement.bindLong(3, entity.createdAt)
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }

  /**
   * Writes run through performSuspending with read-only off and a transaction on.
   */
  public override suspend fun insert(event: EventDisplayState): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEventDisplayState.insert(_connection, event)
  }

  public override suspend fun getFirst(): EventDisplayState? {
    // No ORDER BY is applied, so with several rows the one returned is whichever SQLite yields
    // first.
    val _sql: String = "SELECT * FROM event LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name, and a missing column throws, so the SELECT * column order
        // does not matter.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCurrentState: Int = getColumnIndexOrThrow(_stmt, "currentState")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: EventDisplayState?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCurrentState: EDisplayMode
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCurrentState).toInt()
          // Reverses the fromMode conversion used when inserting.
          _tmpCurrentState = __converters.toMode(_tmp)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = EventDisplayState(id = _tmpId, currentState = _tmpCurrentState, createdAt = _tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        // The finally block closes the statement even when a lookup or conversion throws.
        _stmt.close()
      }
    }
  }

  public override fun observeFirst(): Flow<EventDisplayState?> {
    val _sql: String = "SELECT * FROM event LIMIT 1"
    // Watches only the `event` table and emits a fresh result after each change to it.
    return createFlow(__db, false, arrayOf("event")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCurrentState: Int = getColumnIndexOrThrow(_stmt, "currentState")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: EventDisplayState?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCurrentState: EDisplayMode
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCurrentState).toInt()
          _tmpCurrentState = __converters.toMode(_tmp)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = EventDisplayState(id = _tmpId, currentState = _tmpCurrentState, createdAt = _tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
