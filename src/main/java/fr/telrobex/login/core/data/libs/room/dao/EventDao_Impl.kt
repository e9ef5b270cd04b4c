/*
 * Implements EventDao on top of a RoomDatabase. Inserts go through one adapter that writes
 * EventDisplayState with INSERT OR REPLACE. Reads use two readers that run the same single-row
 * SELECT: one is a Flow that Room re-runs when the event table changes, and the other is a suspend
 * call. Both readers find columns by name, step once and rebuild the entity. They turn the stored
 * integer back into EventState through the same EventStateConverter the writer used, so the
 * ordinal mapping on both sides stays identical. An empty table yields null.
 */
package fr.telrobex.login.core.data.libs.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.libs.room.converter.EventStateConverter

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "ReplaceJavaStaticMethodWithKotlinAnalog")
public class EventDao_Impl(
  __db: RoomDatabase,
) : EventDao {
  /**
   * Database handle that every insert and query runs against.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert, so the SQL and binding logic are not recreated
   * per call.
   */
  private val __insertAdapterOfEventDisplayState: EntityInsertAdapter<EventDisplayState>

  /**
   * Shared by the insert adapter and both readers, so writes and reads use one ordinal mapping.
   */
  private val __eventStateConverter: EventStateConverter = EventStateConverter()
  init {
    this.__db = __db
    // SQLite parameters are 1-based and follow the column list, so id, currentState and createdAt
    // bind to 1, 2 and 3.
    this.__insertAdapterOfEventDisplayState = object : EntityInsertAdapter<EventDisplayState>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `event` (`id`,`currentState`,`createdAt`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EventDisplayState) {
        statement.bindLong(1, entity.id.toLong())
        // The state is saved as its ordinal: the third EventState constant is stored as 2.
        statement.bindLong(2, __eventStateConverter.fromEventState(entity.currentState).toLong())
        statement.bindLong(3, entity.createdAt)
      }
    }
  }

  /**
   * Runs as a write (not read-only) inside a transaction and blocks the calling thread until the
   * row is written.
   */
  public override fun insert(event: EventDisplayState): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfEventDisplayState.insert(_connection, event)
  }

  public override fun events(): Flow<EventDisplayState?> {
    val _sql: String = "SELECT * FROM event LIMIT 1"
    // Not wrapped in a transaction; Room re-runs this block and emits again whenever the event
    // table is invalidated, for example after insert.
    return createFlow(__db, false, arrayOf("event")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name, so the mapping holds whatever order SELECT * returns; a
        // missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCurrentState: Int = getColumnIndexOrThrow(_stmt, "currentState")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: EventDisplayState?
        if (_stmt.step()) {
          val _tmpId: Int
          // The id comes back as a 64-bit integer and is narrowed to Int.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCurrentState: EventState
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCurrentState).toInt()
          _tmpCurrentState = __eventStateConverter.toEventState(_tmp)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = EventDisplayState(
            id = _tmpId,
            currentState = _tmpCurrentState,
            createdAt = _tmpCreatedAt,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even if mapping or the converter throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun currentEvent(): EventDisplayState? {
    val _sql: String = "SELECT * FROM event LIMIT 1"
    // Read-only and outside a transaction; the mapping below is the same as in events() but runs
    // once per call.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCurrentState: Int = getColumnIndexOrThrow(_stmt, "currentState")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: EventDisplayState?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCurrentState: EventState
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCurrentState).toInt()
          _tmpCurrentState = __eventStateConverter.toEventState(_tmp)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = EventDisplayState(
            id = _tmpId,
            currentState = _tmpCurrentState,
            createdAt = _tmpCreatedAt,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns no classes, since this implementation builds its own EventStateConverter instead of
     * needing one supplied.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
