/*
 * Room DAO for the android_tv_channel table. Two adapters hold the write SQL and its binding, each
 * suspend method runs one of them or a SELECT inside performSuspending, and readChannel maps the
 * current row to an AndroidTvChannelEntity. Every prepared statement is closed in a finally block,
 * whether the method succeeds or throws.
 */
package fr.telrobex.androidtv.androidtvchannel.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvChannelEntity

/**
 * Room DAO backed by the `android_tv_channel` table, in the form of the other DAOs of this database.
 */
public class AndroidTvChannelDao_Impl(
  private val __db: RoomDatabase,
) : AndroidTvChannelDao {
  /**
   * INSERT OR REPLACE makes an insert with an existing id replace that row instead of failing, so
   * insertAndroidTvChannel also serves as an update.
   */
  private val __insertAdapterOfAndroidTvChannelEntity = object : EntityInsertAdapter<AndroidTvChannelEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `android_tv_channel` (`id`,`display_name`,`uri`,`channel_tag`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AndroidTvChannelEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.displayName)
      // uri is the one field bound through a null check; a null uri is stored as SQL NULL.
      val _tmpUri: String? = entity.uri
      if (_tmpUri == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpUri)
      }
      statement.bindText(4, entity.channelTag)
    }
  }

  /**
   * Rows are matched by id alone; the entity's other fields play no part in the delete.
   */
  private val __deleteAdapterOfAndroidTvChannelEntity = object : EntityDeleteOrUpdateAdapter<AndroidTvChannelEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `android_tv_channel` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: AndroidTvChannelEntity) {
      statement.bindLong(1, entity.id)
    }
  }

  /**
   * Writes run on a writable connection inside a transaction (isReadOnly false, inTransaction
   * true), while the reads below use read-only connections without one.
   */
  public override suspend fun insertAndroidTvChannel(channel: AndroidTvChannelEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAndroidTvChannelEntity.insert(_connection, channel)
  }

  public override suspend fun delete(channel: AndroidTvChannelEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfAndroidTvChannelEntity.handle(_connection, channel)
  }

  public override suspend fun getExternalChannels(): List<AndroidTvChannelEntity> =
      performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM android_tv_channel")
    try {
      val _result = mutableListOf<AndroidTvChannelEntity>()
      // step() returns false after the last row, so an empty table gives an empty list.
      while (_stmt.step()) {
        _result.add(readChannel(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getAndroidTvChannelById(id: Int): AndroidTvChannelEntity? =
      performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM android_tv_channel WHERE android_tv_channel.id like ?")
    try {
      _stmt.bindLong(1, id.toLong())
      // Only the first row returned is mapped, and the result is null when the query returns none.
      if (_stmt.step()) readChannel(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  private fun readChannel(_stmt: SQLiteStatement): AndroidTvChannelEntity {
    // Indexes are looked up by column name, so the column order of SELECT * does not matter. uri's
    // index is kept in a local because it is read twice, for the null test and for the value.
    val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
    return AndroidTvChannelEntity(
      id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
      displayName = _stmt.getText(getColumnIndexOrThrow(_stmt, "display_name")),
      uri = if (_stmt.isNull(_columnIndexOfUri)) null else _stmt.getText(_columnIndexOfUri),
      channelTag = _stmt.getText(getColumnIndexOrThrow(_stmt, "channel_tag"))
    )
  }
}
