/*
 * Stores and loads AndroidTvItem rows in the android_tv_item_entity SQLite table through Room,
 * implementing AndroidTvItemDao. Writes go through two adapters built once in init: one upserts
 * all 38 columns with INSERT OR REPLACE, the other deletes by id. The id- and channel-based
 * deletes instead prepare their own statement and report how many rows changed. Each of the eight
 * suspend methods runs inside performSuspending on the shared RoomDatabase, writes in a
 * transaction and reads read-only without one. The three queries turn each row back into an
 * AndroidTvItem by looking up column indexes by name, mapping NULL to null, integers to booleans
 * and the type text to JsonItemType through two private converters that must stay inverse to each
 * other.
 */
package fr.telrobex.androidtv.androidtvchannel.data.database.dao

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.common.data.models.JsonItemType
import kotlin.reflect.KClass

/**
 * Holds one RoomDatabase and the two adapters built from it and keeps no other state; each method
 * takes its connection from performSuspending rather than holding one between calls.
 */
@StabilityInferred(parameters = 0)
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class AndroidTvItemDao_Impl(
  __db: RoomDatabase,
) : AndroidTvItemDao {
  /**
   * Database that every call passes to performSuspending; it supplies the connection the
   * statements run on, and for writes the transaction around them.
   */
  private val __db: RoomDatabase

  /**
   * Upsert adapter built in init; insertItem and insertItems both go through it, so its column
   * list and bind order are the one place that decides how an AndroidTvItem is written.
   */
  private val __insertAdapterOfAndroidTvItem: EntityInsertAdapter<AndroidTvItem>

  /**
   * Adapter behind delete; it binds only the entity's id, so every other field of the passed
   * entity has no effect on which row is removed.
   */
  private val __deleteOrUpdateAdapterOfAndroidTvItem: EntityDeleteOrUpdateAdapter<AndroidTvItem>
  /**
   * Builds both adapters once per DAO instance; they hold only their SQL text and bind logic, and
   * each insert or handle call prepares its statement on the connection it is given.
   */
  init {
    this.__db = __db
    // The insert adapter writes every column of the table, so a single field cannot be changed
    // through it; callers pass a complete entity and all 38 values are replaced together.
    this.__insertAdapterOfAndroidTvItem = object : EntityInsertAdapter<AndroidTvItem>() {
      // INSERT OR REPLACE makes this an upsert: when the new row clashes on a unique key such as
      // id, SQLite removes the old row and writes the new one, so re-inserting an item with an
      // existing id overwrites all its columns instead of failing. The column order here fixes the
      // placeholder numbers used in bind.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `android_tv_item_entity` (`id`,`channel_id`,`title`,`searchable_title`,`description`,`poster_art_url_16_9`,`poster_art_url_3_4`,`program_poster_art_url_16_9`,`program_type`,`duration`,`episode_number`,`season_display_number`,`broadcast_begin_date`,`broadcast_end_date`,`program_path`,`collection_path`,`sub_title`,`image_url`,`background_image_url`,`should_blur_background`,`should_bold_subtitle`,`can_use_logo`,`logo_url`,`si_id`,`channel`,`channel_image`,`white_centered_channel_image`,`ads_disabled`,`label`,`is_live`,`program_title`,`program_id`,`episode_title`,`synopsis`,`integral_counter`,`broadcast_box`,`type`,`is_login_needed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills the 38 placeholders in the order of createQuery's column list, one index per column;
      // a field added to AndroidTvItem needs a column name, a placeholder and a bind at the next
      // index, or later values shift into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: AndroidTvItem) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.channelId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.searchableTitle)
        statement.bindText(5, entity.description)
        statement.bindText(6, entity.posterArtUrl16x9)
        statement.bindText(7, entity.posterArtUrl3x4)
        statement.bindText(8, entity.programPosterArtUrl16x9)
        // The Kotlin Int type goes into program_type through bindLong; the table's separate column
        // named type holds metadataType instead, bound at index 37.
        statement.bindLong(9, entity.type.toLong())
        // Nullable fields need an explicit bindNull because bindLong and bindText take non-null
        // values; a null durationMillis becomes SQL NULL in duration and reads back as null in the
        // queries below.
        val _tmpDurationMillis: Long? = entity.durationMillis
        if (_tmpDurationMillis == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpDurationMillis)
        }
        val _tmpEpisode: Int? = entity.episode
        if (_tmpEpisode == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpEpisode.toLong())
        }
        val _tmpSeason: Int? = entity.season
        if (_tmpSeason == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpSeason.toLong())
        }
        val _tmpBroadcastBeginDate: String? = entity.broadcastBeginDate
        if (_tmpBroadcastBeginDate == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpBroadcastBeginDate)
        }
        val _tmpBroadcastEndDate: String? = entity.broadcastEndDate
        if (_tmpBroadcastEndDate == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpBroadcastEndDate)
        }
        // programPath and collectionPath are non-null, so they are bound directly with no NULL
        // branch; the readers likewise read them without an isNull check.
        statement.bindText(15, entity.programPath)
        statement.bindText(16, entity.collectionPath)
        val _tmpSubTitle: String? = entity.subTitle
        if (_tmpSubTitle == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpSubTitle)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpImageUrl)
        }
        val _tmpBackgroundImageUrl: String? = entity.backgroundImageUrl
        if (_tmpBackgroundImageUrl == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpBackgroundImageUrl)
        }
        // Booleans are stored as integers, true as 1 and false as 0; the readers turn any nonzero
        // value back into true.
        val _tmp: Int = if (entity.shouldBlurBackground) 1 else 0
        statement.bindLong(20, _tmp.toLong())
        val _tmp_1: Int = if (entity.shouldBoldSubtitle) 1 else 0
        statement.bindLong(21, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.canUseLogo) 1 else 0
        statement.bindLong(22, _tmp_2.toLong())
        val _tmpLogoUrl: String? = entity.logoUrl
        if (_tmpLogoUrl == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpLogoUrl)
        }
        // siId is non-null and bound directly; si_id is read back with getText and no null check
        // to match.
        statement.bindText(24, entity.siId)
        val _tmpChannel: String? = entity.channel
        if (_tmpChannel == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpChannel)
        }
        // channelImage is an Int? widened to a 64-bit integer for storage; the readers narrow it
        // back with toInt().
        val _tmpChannelImage: Int? = entity.channelImage
        if (_tmpChannelImage == null) {
          statement.bindNull(26)
        } else {
          statement.bindLong(26, _tmpChannelImage.toLong())
        }
        val _tmpChannelLogoWhiteCentred: Int? = entity.channelLogoWhiteCentred
        if (_tmpChannelLogoWhiteCentred == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmpChannelLogoWhiteCentred.toLong())
        }
        val _tmp_3: Int = if (entity.adsDisabled) 1 else 0
        statement.bindLong(28, _tmp_3.toLong())
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpLabel)
        }
        val _tmp_4: Int = if (entity.isLive) 1 else 0
        statement.bindLong(30, _tmp_4.toLong())
        val _tmpProgramTitle: String? = entity.programTitle
        if (_tmpProgramTitle == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmpProgramTitle)
        }
        val _tmpProgramId: Int? = entity.programId
        if (_tmpProgramId == null) {
          statement.bindNull(32)
        } else {
          statement.bindLong(32, _tmpProgramId.toLong())
        }
        val _tmpEpisodeTitle: String? = entity.episodeTitle
        if (_tmpEpisodeTitle == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpEpisodeTitle)
        }
        val _tmpSynopsis: String? = entity.synopsis
        if (_tmpSynopsis == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmpSynopsis)
        }
        val _tmpTotalEpisodes: Int? = entity.totalEpisodes
        if (_tmpTotalEpisodes == null) {
          statement.bindNull(35)
        } else {
          statement.bindLong(35, _tmpTotalEpisodes.toLong())
        }
        val _tmpBroadcastBox: String? = entity.broadcastBox
        if (_tmpBroadcastBox == null) {
          statement.bindNull(36)
        } else {
          statement.bindText(36, _tmpBroadcastBox)
        }
        // metadataType is stored as text taken from the enum, for example FILM as the text FILM,
        // not as an ordinal, so reordering JsonItemType entries leaves stored rows readable while
        // renaming one does not.
        val _tmpMetadataType: JsonItemType? = entity.metadataType
        if (_tmpMetadataType == null) {
          statement.bindNull(37)
        } else {
          // Uses the mapping that __JsonItemType_stringToEnum reverses pair for pair, so a value
          // written here reads back as the same entry.
          val _tmp_5: String = __JsonItemType_enumToString(_tmpMetadataType)
          statement.bindText(37, _tmp_5)
        }
        // Last placeholder, index 38, matching is_login_needed at the end of the column list.
        val _tmp_6: Int = if (entity.isLoginNeeded) 1 else 0
        statement.bindLong(38, _tmp_6.toLong())
      }
    }
    // Deletes by id only; delete uses it through handle and does not return the count of removed
    // rows.
    this.__deleteOrUpdateAdapterOfAndroidTvItem = object :
        EntityDeleteOrUpdateAdapter<AndroidTvItem>() {
      protected override fun createQuery(): String =
          "DELETE FROM `android_tv_item_entity` WHERE `id` = ?"

      // The single placeholder is the id, so an entity whose id matches no row deletes nothing and
      // raises no error.
      protected override fun bind(statement: SQLiteStatement, entity: AndroidTvItem) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Upserts one item in a write transaction (isReadOnly false, inTransaction true); a stored row
   * with the same id is replaced as described for the insert adapter.
   */
  public override suspend fun insertItem(entity: AndroidTvItem): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfAndroidTvItem.insert(_connection, entity)
  }

  /**
   * Writes the whole list inside one transaction, so if any row throws, the rows already written
   * in this call are rolled back; an empty list writes nothing. Two entities with the same id
   * leave the later one stored, since each INSERT OR REPLACE overwrites the earlier.
   */
  public override suspend fun insertItems(entities: List<AndroidTvItem>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAndroidTvItem.insert(_connection, entities)
  }

  /**
   * Removes the row whose id equals entity.id through the delete adapter and returns Unit, so
   * callers get no count of removed rows from this method.
   */
  public override suspend fun delete(entity: AndroidTvItem): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteOrUpdateAdapterOfAndroidTvItem.handle(_connection, entity)
  }

  /**
   * Returns the number of rows the DELETE removed, read with getTotalChangedRows on the same
   * connection right after step; for example 0 when no row matched.
   */
  public override suspend fun deleteItem(itemId: Long): Int = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM android_tv_item_entity WHERE android_tv_item_entity.id like ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // SQLite placeholders are numbered from 1, so the first bound argument goes at index 1.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, itemId)
      // A DELETE yields no rows, so one step runs it to completion; getTotalChangedRows must come
      // next on this connection because it reports the changes of the latest statement.
      _stmt.step()
      // This count becomes the value of the performSuspending block and so the Int that deleteItem
      // returns.
      getTotalChangedRows(_connection)
    } finally {
      // Closing in finally releases the prepared statement even when binding or stepping throws;
      // the exception still propagates and the surrounding transaction is rolled back.
      _stmt.close()
    }
  }

  /**
   * Deletes only when both the id and the channel match, so an item stored under another channel
   * is left alone and the result is 0; otherwise returns the count of rows removed.
   */
  public override suspend fun deleteItemForChannel(itemId: Long, channelId: Long): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM android_tv_item_entity WHERE android_tv_item_entity.id like ? AND android_tv_item_entity.channel_id like ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, itemId)
      // Placeholders follow their order in the SQL: 1 is the id test, 2 is the channel_id test.
      _argIndex = 2
      _stmt.bindLong(_argIndex, channelId)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads in read-only mode without a transaction and returns the first row whose id equals the
   * argument, or null when there is none.
   */
  public override suspend fun getItemById(id: Long): AndroidTvItem? = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM android_tv_item_entity WHERE android_tv_item_entity.id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // Indexes are looked up by name because SELECT * gives no fixed column order in the code;
      // getColumnIndexOrThrow throws IllegalArgumentException when a name is missing, so a renamed
      // column fails here before any row is read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfSearchableTitle: Int = getColumnIndexOrThrow(_stmt, "searchable_title")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfPosterArtUrl16x9: Int = getColumnIndexOrThrow(_stmt, "poster_art_url_16_9")
      val _columnIndexOfPosterArtUrl3x4: Int = getColumnIndexOrThrow(_stmt, "poster_art_url_3_4")
      val _columnIndexOfProgramPosterArtUrl16x9: Int = getColumnIndexOrThrow(_stmt,
          "program_poster_art_url_16_9")
      val _columnIndexOfProgramType: Int = getColumnIndexOrThrow(_stmt, "program_type")
      val _columnIndexOfDurationMillis: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode_number")
      val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season_display_number")
      val _columnIndexOfBroadcastBeginDate: Int = getColumnIndexOrThrow(_stmt,
          "broadcast_begin_date")
      val _columnIndexOfBroadcastEndDate: Int = getColumnIndexOrThrow(_stmt, "broadcast_end_date")
      val _columnIndexOfProgramPath: Int = getColumnIndexOrThrow(_stmt, "program_path")
      val _columnIndexOfCollectionPath: Int = getColumnIndexOrThrow(_stmt, "collection_path")
      val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "sub_title")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
      val _columnIndexOfBackgroundImageUrl: Int = getColumnIndexOrThrow(_stmt,
          "background_image_url")
      val _columnIndexOfShouldBlurBackground: Int = getColumnIndexOrThrow(_stmt,
          "should_blur_background")
      val _columnIndexOfShouldBoldSubtitle: Int = getColumnIndexOrThrow(_stmt,
          "should_bold_subtitle")
      val _columnIndexOfCanUseLogo: Int = getColumnIndexOrThrow(_stmt, "can_use_logo")
      val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logo_url")
      val _columnIndexOfSiId: Int = getColumnIndexOrThrow(_stmt, "si_id")
      val _columnIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
      val _columnIndexOfChannelImage: Int = getColumnIndexOrThrow(_stmt, "channel_image")
      val _columnIndexOfChannelLogoWhiteCentred: Int = getColumnIndexOrThrow(_stmt,
          "white_centered_channel_image")
      val _columnIndexOfAdsDisabled: Int = getColumnIndexOrThrow(_stmt, "ads_disabled")
      val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
      val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "is_live")
      val _columnIndexOfProgramTitle: Int = getColumnIndexOrThrow(_stmt, "program_title")
      val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "program_id")
      val _columnIndexOfEpisodeTitle: Int = getColumnIndexOrThrow(_stmt, "episode_title")
      val _columnIndexOfSynopsis: Int = getColumnIndexOrThrow(_stmt, "synopsis")
      val _columnIndexOfTotalEpisodes: Int = getColumnIndexOrThrow(_stmt, "integral_counter")
      val _columnIndexOfBroadcastBox: Int = getColumnIndexOrThrow(_stmt, "broadcast_box")
      val _columnIndexOfMetadataType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfIsLoginNeeded: Int = getColumnIndexOrThrow(_stmt, "is_login_needed")
      val _result: AndroidTvItem?
      if (_stmt.step()) {
        val _tmpId: Long
        // Columns read with getLong or getText and no isNull check back the non-null fields of
        // AndroidTvItem, so every row is expected to hold a value in each of them.
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpChannelId: Long
        _tmpChannelId = _stmt.getLong(_columnIndexOfChannelId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpSearchableTitle: String
        _tmpSearchableTitle = _stmt.getText(_columnIndexOfSearchableTitle)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpPosterArtUrl16x9: String
        _tmpPosterArtUrl16x9 = _stmt.getText(_columnIndexOfPosterArtUrl16x9)
        val _tmpPosterArtUrl3x4: String
        _tmpPosterArtUrl3x4 = _stmt.getText(_columnIndexOfPosterArtUrl3x4)
        val _tmpProgramPosterArtUrl16x9: String
        _tmpProgramPosterArtUrl16x9 = _stmt.getText(_columnIndexOfProgramPosterArtUrl16x9)
        val _tmpType: Int
        // program_type is read as a Long and narrowed with toInt(), which keeps the low 32 bits; a
        // stored 4294967297 would come back as 1. The same narrowing applies to every Int field
        // read below.
        _tmpType = _stmt.getLong(_columnIndexOfProgramType).toInt()
        val _tmpDurationMillis: Long?
        if (_stmt.isNull(_columnIndexOfDurationMillis)) {
          _tmpDurationMillis = null
        } else {
          _tmpDurationMillis = _stmt.getLong(_columnIndexOfDurationMillis)
        }
        val _tmpEpisode: Int?
        if (_stmt.isNull(_columnIndexOfEpisode)) {
          _tmpEpisode = null
        } else {
          _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
        }
        val _tmpSeason: Int?
        if (_stmt.isNull(_columnIndexOfSeason)) {
          _tmpSeason = null
        } else {
          _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
        }
        val _tmpBroadcastBeginDate: String?
        if (_stmt.isNull(_columnIndexOfBroadcastBeginDate)) {
          _tmpBroadcastBeginDate = null
        } else {
          _tmpBroadcastBeginDate = _stmt.getText(_columnIndexOfBroadcastBeginDate)
        }
        val _tmpBroadcastEndDate: String?
        if (_stmt.isNull(_columnIndexOfBroadcastEndDate)) {
          _tmpBroadcastEndDate = null
        } else {
          _tmpBroadcastEndDate = _stmt.getText(_columnIndexOfBroadcastEndDate)
        }
        val _tmpProgramPath: String
        _tmpProgramPath = _stmt.getText(_columnIndexOfProgramPath)
        val _tmpCollectionPath: String
        _tmpCollectionPath = _stmt.getText(_columnIndexOfCollectionPath)
        val _tmpSubTitle: String?
        if (_stmt.isNull(_columnIndexOfSubTitle)) {
          _tmpSubTitle = null
        } else {
          _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
        }
        val _tmpImageUrl: String?
        if (_stmt.isNull(_columnIndexOfImageUrl)) {
          _tmpImageUrl = null
        } else {
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        }
        val _tmpBackgroundImageUrl: String?
        if (_stmt.isNull(_columnIndexOfBackgroundImageUrl)) {
          _tmpBackgroundImageUrl = null
        } else {
          _tmpBackgroundImageUrl = _stmt.getText(_columnIndexOfBackgroundImageUrl)
        }
        val _tmpShouldBlurBackground: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfShouldBlurBackground).toInt()
        // Any nonzero integer reads as true: 1, 2 or -1 all give true, and only 0 gives false.
        _tmpShouldBlurBackground = _tmp != 0
        val _tmpShouldBoldSubtitle: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfShouldBoldSubtitle).toInt()
        _tmpShouldBoldSubtitle = _tmp_1 != 0
        val _tmpCanUseLogo: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfCanUseLogo).toInt()
        _tmpCanUseLogo = _tmp_2 != 0
        val _tmpLogoUrl: String?
        if (_stmt.isNull(_columnIndexOfLogoUrl)) {
          _tmpLogoUrl = null
        } else {
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
        }
        val _tmpSiId: String
        // si_id is read straight with getText, matching its non-null bind in the insert adapter.
        _tmpSiId = _stmt.getText(_columnIndexOfSiId)
        val _tmpChannel: String?
        if (_stmt.isNull(_columnIndexOfChannel)) {
          _tmpChannel = null
        } else {
          _tmpChannel = _stmt.getText(_columnIndexOfChannel)
        }
        val _tmpChannelImage: Int?
        if (_stmt.isNull(_columnIndexOfChannelImage)) {
          _tmpChannelImage = null
        } else {
          _tmpChannelImage = _stmt.getLong(_columnIndexOfChannelImage).toInt()
        }
        val _tmpChannelLogoWhiteCentred: Int?
        if (_stmt.isNull(_columnIndexOfChannelLogoWhiteCentred)) {
          _tmpChannelLogoWhiteCentred = null
        } else {
          _tmpChannelLogoWhiteCentred = _stmt.getLong(_columnIndexOfChannelLogoWhiteCentred).toInt()
        }
        val _tmpAdsDisabled: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfAdsDisabled).toInt()
        _tmpAdsDisabled = _tmp_3 != 0
        val _tmpLabel: String?
        if (_stmt.isNull(_columnIndexOfLabel)) {
          _tmpLabel = null
        } else {
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
        }
        val _tmpIsLive: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsLive).toInt()
        _tmpIsLive = _tmp_4 != 0
        val _tmpProgramTitle: String?
        if (_stmt.isNull(_columnIndexOfProgramTitle)) {
          _tmpProgramTitle = null
        } else {
          _tmpProgramTitle = _stmt.getText(_columnIndexOfProgramTitle)
        }
        val _tmpProgramId: Int?
        if (_stmt.isNull(_columnIndexOfProgramId)) {
          _tmpProgramId = null
        } else {
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
        }
        val _tmpEpisodeTitle: String?
        if (_stmt.isNull(_columnIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null
        } else {
          _tmpEpisodeTitle = _stmt.getText(_columnIndexOfEpisodeTitle)
        }
        val _tmpSynopsis: String?
        if (_stmt.isNull(_columnIndexOfSynopsis)) {
          _tmpSynopsis = null
        } else {
          _tmpSynopsis = _stmt.getText(_columnIndexOfSynopsis)
        }
        val _tmpTotalEpisodes: Int?
        if (_stmt.isNull(_columnIndexOfTotalEpisodes)) {
          _tmpTotalEpisodes = null
        } else {
          _tmpTotalEpisodes = _stmt.getLong(_columnIndexOfTotalEpisodes).toInt()
        }
        val _tmpBroadcastBox: String?
        if (_stmt.isNull(_columnIndexOfBroadcastBox)) {
          _tmpBroadcastBox = null
        } else {
          _tmpBroadcastBox = _stmt.getText(_columnIndexOfBroadcastBox)
        }
        val _tmpMetadataType: JsonItemType?
        if (_stmt.isNull(_columnIndexOfMetadataType)) {
          _tmpMetadataType = null
        } else {
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfMetadataType)
          // The stored text must match an entry name exactly; anything else, for example lowercase
          // film, makes the converter throw, and the whole read fails after the statement is
          // closed in finally.
          _tmpMetadataType = __JsonItemType_stringToEnum(_tmp_5)
        }
        val _tmpIsLoginNeeded: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfIsLoginNeeded).toInt()
        _tmpIsLoginNeeded = _tmp_6 != 0
        // Arguments are passed by position in AndroidTvItem's constructor order and must keep it;
        // column type fills metadataType, program_type fills the Int type, duration fills
        // durationMillis, episode_number fills episode, integral_counter fills totalEpisodes and
        // white_centered_channel_image fills channelLogoWhiteCentred.
        _result =
            AndroidTvItem(_tmpId,_tmpChannelId,_tmpTitle,_tmpSearchableTitle,_tmpDescription,_tmpPosterArtUrl16x9,_tmpPosterArtUrl3x4,_tmpProgramPosterArtUrl16x9,_tmpType,_tmpDurationMillis,_tmpEpisode,_tmpSeason,_tmpBroadcastBeginDate,_tmpBroadcastEndDate,_tmpProgramPath,_tmpCollectionPath,_tmpSubTitle,_tmpImageUrl,_tmpBackgroundImageUrl,_tmpShouldBlurBackground,_tmpShouldBoldSubtitle,_tmpCanUseLogo,_tmpLogoUrl,_tmpSiId,_tmpChannel,_tmpChannelImage,_tmpChannelLogoWhiteCentred,_tmpAdsDisabled,_tmpLabel,_tmpIsLive,_tmpProgramTitle,_tmpProgramId,_tmpEpisodeTitle,_tmpSynopsis,_tmpTotalEpisodes,_tmpBroadcastBox,_tmpMetadataType,_tmpIsLoginNeeded)
      } else {
        // step returned false, so no row had this id and the result is null.
        _result = null
      }
      _result
    } finally {
      // The statement is closed on every path, including a missing column or a failed enum
      // conversion.
      _stmt.close()
    }
  }

  /**
   * Returns every row where hint equals, exactly, at least one of title, searchable_title,
   * sub_title or label; it is not a substring search, so part of a title matches nothing, and an
   * empty list means no match.
   */
  public override suspend fun getItemByHint(hint: String): List<AndroidTvItem> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM android_tv_item_entity WHERE ? in (title, searchable_title, sub_title, label)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, hint)
      // Same column lookup as getItemById; the three readers each repeat the lookup and the row
      // mapping, so a schema change has to be made in all three.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfSearchableTitle: Int = getColumnIndexOrThrow(_stmt, "searchable_title")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfPosterArtUrl16x9: Int = getColumnIndexOrThrow(_stmt, "poster_art_url_16_9")
      val _columnIndexOfPosterArtUrl3x4: Int = getColumnIndexOrThrow(_stmt, "poster_art_url_3_4")
      val _columnIndexOfProgramPosterArtUrl16x9: Int = getColumnIndexOrThrow(_stmt,
          "program_poster_art_url_16_9")
      val _columnIndexOfProgramType: Int = getColumnIndexOrThrow(_stmt, "program_type")
      val _columnIndexOfDurationMillis: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode_number")
      val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season_display_number")
      val _columnIndexOfBroadcastBeginDate: Int = getColumnIndexOrThrow(_stmt,
          "broadcast_begin_date")
      val _columnIndexOfBroadcastEndDate: Int = getColumnIndexOrThrow(_stmt, "broadcast_end_date")
      val _columnIndexOfProgramPath: Int = getColumnIndexOrThrow(_stmt, "program_path")
      val _columnIndexOfCollectionPath: Int = getColumnIndexOrThrow(_stmt, "collection_path")
      val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "sub_title")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
      val _columnIndexOfBackgroundImageUrl: Int = getColumnIndexOrThrow(_stmt,
          "background_image_url")
      val _columnIndexOfShouldBlurBackground: Int = getColumnIndexOrThrow(_stmt,
          "should_blur_background")
      val _columnIndexOfShouldBoldSubtitle: Int = getColumnIndexOrThrow(_stmt,
          "should_bold_subtitle")
      val _columnIndexOfCanUseLogo: Int = getColumnIndexOrThrow(_stmt, "can_use_logo")
      val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logo_url")
      val _columnIndexOfSiId: Int = getColumnIndexOrThrow(_stmt, "si_id")
      val _columnIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
      val _columnIndexOfChannelImage: Int = getColumnIndexOrThrow(_stmt, "channel_image")
      val _columnIndexOfChannelLogoWhiteCentred: Int = getColumnIndexOrThrow(_stmt,
          "white_centered_channel_image")
      val _columnIndexOfAdsDisabled: Int = getColumnIndexOrThrow(_stmt, "ads_disabled")
      val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
      val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "is_live")
      val _columnIndexOfProgramTitle: Int = getColumnIndexOrThrow(_stmt, "program_title")
      val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "program_id")
      val _columnIndexOfEpisodeTitle: Int = getColumnIndexOrThrow(_stmt, "episode_title")
      val _columnIndexOfSynopsis: Int = getColumnIndexOrThrow(_stmt, "synopsis")
      val _columnIndexOfTotalEpisodes: Int = getColumnIndexOrThrow(_stmt, "integral_counter")
      val _columnIndexOfBroadcastBox: Int = getColumnIndexOrThrow(_stmt, "broadcast_box")
      val _columnIndexOfMetadataType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfIsLoginNeeded: Int = getColumnIndexOrThrow(_stmt, "is_login_needed")
      // Filled with one item per stepped row; it stays empty when nothing matches.
      val _result: MutableList<AndroidTvItem> = mutableListOf()
      // step returns false once the rows run out, ending the loop; each pass maps the current row
      // exactly as getItemById does.
      while (_stmt.step()) {
        val _item: AndroidTvItem
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpChannelId: Long
        _tmpChannelId = _stmt.getLong(_columnIndexOfChannelId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpSearchableTitle: String
        _tmpSearchableTitle = _stmt.getText(_columnIndexOfSearchableTitle)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpPosterArtUrl16x9: String
        _tmpPosterArtUrl16x9 = _stmt.getText(_columnIndexOfPosterArtUrl16x9)
        val _tmpPosterArtUrl3x4: String
        _tmpPosterArtUrl3x4 = _stmt.getText(_columnIndexOfPosterArtUrl3x4)
        val _tmpProgramPosterArtUrl16x9: String
        _tmpProgramPosterArtUrl16x9 = _stmt.getText(_columnIndexOfProgramPosterArtUrl16x9)
        val _tmpType: Int
        _tmpType = _stmt.getLong(_columnIndexOfProgramType).toInt()
        val _tmpDurationMillis: Long?
        if (_stmt.isNull(_columnIndexOfDurationMillis)) {
          _tmpDurationMillis = null
        } else {
          _tmpDurationMillis = _stmt.getLong(_columnIndexOfDurationMillis)
        }
        val _tmpEpisode: Int?
        if (_stmt.isNull(_columnIndexOfEpisode)) {
          _tmpEpisode = null
        } else {
          _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
        }
        val _tmpSeason: Int?
        if (_stmt.isNull(_columnIndexOfSeason)) {
          _tmpSeason = null
        } else {
          _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
        }
        val _tmpBroadcastBeginDate: String?
        if (_stmt.isNull(_columnIndexOfBroadcastBeginDate)) {
          _tmpBroadcastBeginDate = null
        } else {
          _tmpBroadcastBeginDate = _stmt.getText(_columnIndexOfBroadcastBeginDate)
        }
        val _tmpBroadcastEndDate: String?
        if (_stmt.isNull(_columnIndexOfBroadcastEndDate)) {
          _tmpBroadcastEndDate = null
        } else {
          _tmpBroadcastEndDate = _stmt.getText(_columnIndexOfBroadcastEndDate)
        }
        val _tmpProgramPath: String
        _tmpProgramPath = _stmt.getText(_columnIndexOfProgramPath)
        val _tmpCollectionPath: String
        _tmpCollectionPath = _stmt.getText(_columnIndexOfCollectionPath)
        val _tmpSubTitle: String?
        if (_stmt.isNull(_columnIndexOfSubTitle)) {
          _tmpSubTitle = null
        } else {
          _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
        }
        val _tmpImageUrl: String?
        if (_stmt.isNull(_columnIndexOfImageUrl)) {
          _tmpImageUrl = null
        } else {
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        }
        val _tmpBackgroundImageUrl: String?
        if (_stmt.isNull(_columnIndexOfBackgroundImageUrl)) {
          _tmpBackgroundImageUrl = null
        } else {
          _tmpBackgroundImageUrl = _stmt.getText(_columnIndexOfBackgroundImageUrl)
        }
        val _tmpShouldBlurBackground: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfShouldBlurBackground).toInt()
        _tmpShouldBlurBackground = _tmp != 0
        val _tmpShouldBoldSubtitle: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfShouldBoldSubtitle).toInt()
        _tmpShouldBoldSubtitle = _tmp_1 != 0
        val _tmpCanUseLogo: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfCanUseLogo).toInt()
        _tmpCanUseLogo = _tmp_2 != 0
        val _tmpLogoUrl: String?
        if (_stmt.isNull(_columnIndexOfLogoUrl)) {
          _tmpLogoUrl = null
        } else {
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
        }
        val _tmpSiId: String
        _tmpSiId = _stmt.getText(_columnIndexOfSiId)
        val _tmpChannel: String?
        if (_stmt.isNull(_columnIndexOfChannel)) {
          _tmpChannel = null
        } else {
          _tmpChannel = _stmt.getText(_columnIndexOfChannel)
        }
        val _tmpChannelImage: Int?
        if (_stmt.isNull(_columnIndexOfChannelImage)) {
          _tmpChannelImage = null
        } else {
          _tmpChannelImage = _stmt.getLong(_columnIndexOfChannelImage).toInt()
        }
        val _tmpChannelLogoWhiteCentred: Int?
        if (_stmt.isNull(_columnIndexOfChannelLogoWhiteCentred)) {
          _tmpChannelLogoWhiteCentred = null
        } else {
          _tmpChannelLogoWhiteCentred = _stmt.getLong(_columnIndexOfChannelLogoWhiteCentred).toInt()
        }
        val _tmpAdsDisabled: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfAdsDisabled).toInt()
        _tmpAdsDisabled = _tmp_3 != 0
        val _tmpLabel: String?
        if (_stmt.isNull(_columnIndexOfLabel)) {
          _tmpLabel = null
        } else {
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
        }
        val _tmpIsLive: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsLive).toInt()
        _tmpIsLive = _tmp_4 != 0
        val _tmpProgramTitle: String?
        if (_stmt.isNull(_columnIndexOfProgramTitle)) {
          _tmpProgramTitle = null
        } else {
          _tmpProgramTitle = _stmt.getText(_columnIndexOfProgramTitle)
        }
        val _tmpProgramId: Int?
        if (_stmt.isNull(_columnIndexOfProgramId)) {
          _tmpProgramId = null
        } else {
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
        }
        val _tmpEpisodeTitle: String?
        if (_stmt.isNull(_columnIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null
        } else {
          _tmpEpisodeTitle = _stmt.getText(_columnIndexOfEpisodeTitle)
        }
        val _tmpSynopsis: String?
        if (_stmt.isNull(_columnIndexOfSynopsis)) {
          _tmpSynopsis = null
        } else {
          _tmpSynopsis = _stmt.getText(_columnIndexOfSynopsis)
        }
        val _tmpTotalEpisodes: Int?
        if (_stmt.isNull(_columnIndexOfTotalEpisodes)) {
          _tmpTotalEpisodes = null
        } else {
          _tmpTotalEpisodes = _stmt.getLong(_columnIndexOfTotalEpisodes).toInt()
        }
        val _tmpBroadcastBox: String?
        if (_stmt.isNull(_columnIndexOfBroadcastBox)) {
          _tmpBroadcastBox = null
        } else {
          _tmpBroadcastBox = _stmt.getText(_columnIndexOfBroadcastBox)
        }
        val _tmpMetadataType: JsonItemType?
        if (_stmt.isNull(_columnIndexOfMetadataType)) {
          _tmpMetadataType = null
        } else {
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfMetadataType)
          _tmpMetadataType = __JsonItemType_stringToEnum(_tmp_5)
        }
        val _tmpIsLoginNeeded: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfIsLoginNeeded).toInt()
        _tmpIsLoginNeeded = _tmp_6 != 0
        // Same positional constructor call as in getItemById; the three copies must keep one
        // argument order.
        _item =
            AndroidTvItem(_tmpId,_tmpChannelId,_tmpTitle,_tmpSearchableTitle,_tmpDescription,_tmpPosterArtUrl16x9,_tmpPosterArtUrl3x4,_tmpProgramPosterArtUrl16x9,_tmpType,_tmpDurationMillis,_tmpEpisode,_tmpSeason,_tmpBroadcastBeginDate,_tmpBroadcastEndDate,_tmpProgramPath,_tmpCollectionPath,_tmpSubTitle,_tmpImageUrl,_tmpBackgroundImageUrl,_tmpShouldBlurBackground,_tmpShouldBoldSubtitle,_tmpCanUseLogo,_tmpLogoUrl,_tmpSiId,_tmpChannel,_tmpChannelImage,_tmpChannelLogoWhiteCentred,_tmpAdsDisabled,_tmpLabel,_tmpIsLive,_tmpProgramTitle,_tmpProgramId,_tmpEpisodeTitle,_tmpSynopsis,_tmpTotalEpisodes,_tmpBroadcastBox,_tmpMetadataType,_tmpIsLoginNeeded)
        // Each mapped row is appended, so the list keeps the order in which SQLite returned the
        // rows; the query has no ORDER BY, so that order is not fixed by the SQL.
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns every item stored for channelId, compared with LIKE against the text form of
   * channel_id as in deleteItem; there is no ORDER BY, so callers get rows in whatever order
   * SQLite scans them.
   */
  public override suspend fun getItemsByChannel(channelId: Long): List<AndroidTvItem> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM android_tv_item_entity WHERE android_tv_item_entity.channel_id like ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, channelId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfSearchableTitle: Int = getColumnIndexOrThrow(_stmt, "searchable_title")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfPosterArtUrl16x9: Int = getColumnIndexOrThrow(_stmt, "poster_art_url_16_9")
      val _columnIndexOfPosterArtUrl3x4: Int = getColumnIndexOrThrow(_stmt, "poster_art_url_3_4")
      val _columnIndexOfProgramPosterArtUrl16x9: Int = getColumnIndexOrThrow(_stmt,
          "program_poster_art_url_16_9")
      val _columnIndexOfProgramType: Int = getColumnIndexOrThrow(_stmt, "program_type")
      val _columnIndexOfDurationMillis: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode_number")
      val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season_display_number")
      val _columnIndexOfBroadcastBeginDate: Int = getColumnIndexOrThrow(_stmt,
          "broadcast_begin_date")
      val _columnIndexOfBroadcastEndDate: Int = getColumnIndexOrThrow(_stmt, "broadcast_end_date")
      val _columnIndexOfProgramPath: Int = getColumnIndexOrThrow(_stmt, "program_path")
      val _columnIndexOfCollectionPath: Int = getColumnIndexOrThrow(_stmt, "collection_path")
      val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "sub_title")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
      val _columnIndexOfBackgroundImageUrl: Int = getColumnIndexOrThrow(_stmt,
          "background_image_url")
      val _columnIndexOfShouldBlurBackground: Int = getColumnIndexOrThrow(_stmt,
          "should_blur_background")
      val _columnIndexOfShouldBoldSubtitle: Int = getColumnIndexOrThrow(_stmt,
          "should_bold_subtitle")
      val _columnIndexOfCanUseLogo: Int = getColumnIndexOrThrow(_stmt, "can_use_logo")
      val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logo_url")
      val _columnIndexOfSiId: Int = getColumnIndexOrThrow(_stmt, "si_id")
      val _columnIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
      val _columnIndexOfChannelImage: Int = getColumnIndexOrThrow(_stmt, "channel_image")
      val _columnIndexOfChannelLogoWhiteCentred: Int = getColumnIndexOrThrow(_stmt,
          "white_centered_channel_image")
      val _columnIndexOfAdsDisabled: Int = getColumnIndexOrThrow(_stmt, "ads_disabled")
      val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
      val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "is_live")
      val _columnIndexOfProgramTitle: Int = getColumnIndexOrThrow(_stmt, "program_title")
      val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "program_id")
      val _columnIndexOfEpisodeTitle: Int = getColumnIndexOrThrow(_stmt, "episode_title")
      val _columnIndexOfSynopsis: Int = getColumnIndexOrThrow(_stmt, "synopsis")
      val _columnIndexOfTotalEpisodes: Int = getColumnIndexOrThrow(_stmt, "integral_counter")
      val _columnIndexOfBroadcastBox: Int = getColumnIndexOrThrow(_stmt, "broadcast_box")
      val _columnIndexOfMetadataType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfIsLoginNeeded: Int = getColumnIndexOrThrow(_stmt, "is_login_needed")
      // Stays empty when the channel has no rows; callers receive an empty list, never null.
      val _result: MutableList<AndroidTvItem> = mutableListOf()
      // Same loop and row mapping as getItemByHint; a failure on any row discards the items
      // already built and propagates.
      while (_stmt.step()) {
        val _item: AndroidTvItem
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpChannelId: Long
        _tmpChannelId = _stmt.getLong(_columnIndexOfChannelId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpSearchableTitle: String
        _tmpSearchableTitle = _stmt.getText(_columnIndexOfSearchableTitle)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpPosterArtUrl16x9: String
        _tmpPosterArtUrl16x9 = _stmt.getText(_columnIndexOfPosterArtUrl16x9)
        val _tmpPosterArtUrl3x4: String
        _tmpPosterArtUrl3x4 = _stmt.getText(_columnIndexOfPosterArtUrl3x4)
        val _tmpProgramPosterArtUrl16x9: String
        _tmpProgramPosterArtUrl16x9 = _stmt.getText(_columnIndexOfProgramPosterArtUrl16x9)
        val _tmpType: Int
        _tmpType = _stmt.getLong(_columnIndexOfProgramType).toInt()
        val _tmpDurationMillis: Long?
        if (_stmt.isNull(_columnIndexOfDurationMillis)) {
          _tmpDurationMillis = null
        } else {
          _tmpDurationMillis = _stmt.getLong(_columnIndexOfDurationMillis)
        }
        val _tmpEpisode: Int?
        if (_stmt.isNull(_columnIndexOfEpisode)) {
          _tmpEpisode = null
        } else {
          _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
        }
        val _tmpSeason: Int?
        if (_stmt.isNull(_columnIndexOfSeason)) {
          _tmpSeason = null
        } else {
          _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
        }
        val _tmpBroadcastBeginDate: String?
        if (_stmt.isNull(_columnIndexOfBroadcastBeginDate)) {
          _tmpBroadcastBeginDate = null
        } else {
          _tmpBroadcastBeginDate = _stmt.getText(_columnIndexOfBroadcastBeginDate)
        }
        val _tmpBroadcastEndDate: String?
        if (_stmt.isNull(_columnIndexOfBroadcastEndDate)) {
          _tmpBroadcastEndDate = null
        } else {
          _tmpBroadcastEndDate = _stmt.getText(_columnIndexOfBroadcastEndDate)
        }
        val _tmpProgramPath: String
        _tmpProgramPath = _stmt.getText(_columnIndexOfProgramPath)
        val _tmpCollectionPath: String
        _tmpCollectionPath = _stmt.getText(_columnIndexOfCollectionPath)
        val _tmpSubTitle: String?
        if (_stmt.isNull(_columnIndexOfSubTitle)) {
          _tmpSubTitle = null
        } else {
          _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
        }
        val _tmpImageUrl: String?
        if (_stmt.isNull(_columnIndexOfImageUrl)) {
          _tmpImageUrl = null
        } else {
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        }
        val _tmpBackgroundImageUrl: String?
        if (_stmt.isNull(_columnIndexOfBackgroundImageUrl)) {
          _tmpBackgroundImageUrl = null
        } else {
          _tmpBackgroundImageUrl = _stmt.getText(_columnIndexOfBackgroundImageUrl)
        }
        val _tmpShouldBlurBackground: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfShouldBlurBackground).toInt()
        _tmpShouldBlurBackground = _tmp != 0
        val _tmpShouldBoldSubtitle: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfShouldBoldSubtitle).toInt()
        _tmpShouldBoldSubtitle = _tmp_1 != 0
        val _tmpCanUseLogo: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfCanUseLogo).toInt()
        _tmpCanUseLogo = _tmp_2 != 0
        val _tmpLogoUrl: String?
        if (_stmt.isNull(_columnIndexOfLogoUrl)) {
          _tmpLogoUrl = null
        } else {
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
        }
        val _tmpSiId: String
        _tmpSiId = _stmt.getText(_columnIndexOfSiId)
        val _tmpChannel: String?
        if (_stmt.isNull(_columnIndexOfChannel)) {
          _tmpChannel = null
        } else {
          _tmpChannel = _stmt.getText(_columnIndexOfChannel)
        }
        val _tmpChannelImage: Int?
        if (_stmt.isNull(_columnIndexOfChannelImage)) {
          _tmpChannelImage = null
        } else {
          _tmpChannelImage = _stmt.getLong(_columnIndexOfChannelImage).toInt()
        }
        val _tmpChannelLogoWhiteCentred: Int?
        if (_stmt.isNull(_columnIndexOfChannelLogoWhiteCentred)) {
          _tmpChannelLogoWhiteCentred = null
        } else {
          _tmpChannelLogoWhiteCentred = _stmt.getLong(_columnIndexOfChannelLogoWhiteCentred).toInt()
        }
        val _tmpAdsDisabled: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfAdsDisabled).toInt()
        _tmpAdsDisabled = _tmp_3 != 0
        val _tmpLabel: String?
        if (_stmt.isNull(_columnIndexOfLabel)) {
          _tmpLabel = null
        } else {
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
        }
        val _tmpIsLive: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsLive).toInt()
        _tmpIsLive = _tmp_4 != 0
        val _tmpProgramTitle: String?
        if (_stmt.isNull(_columnIndexOfProgramTitle)) {
          _tmpProgramTitle = null
        } else {
          _tmpProgramTitle = _stmt.getText(_columnIndexOfProgramTitle)
        }
        val _tmpProgramId: Int?
        if (_stmt.isNull(_columnIndexOfProgramId)) {
          _tmpProgramId = null
        } else {
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
        }
        val _tmpEpisodeTitle: String?
        if (_stmt.isNull(_columnIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null
        } else {
          _tmpEpisodeTitle = _stmt.getText(_columnIndexOfEpisodeTitle)
        }
        val _tmpSynopsis: String?
        if (_stmt.isNull(_columnIndexOfSynopsis)) {
          _tmpSynopsis = null
        } else {
          _tmpSynopsis = _stmt.getText(_columnIndexOfSynopsis)
        }
        val _tmpTotalEpisodes: Int?
        if (_stmt.isNull(_columnIndexOfTotalEpisodes)) {
          _tmpTotalEpisodes = null
        } else {
          _tmpTotalEpisodes = _stmt.getLong(_columnIndexOfTotalEpisodes).toInt()
        }
        val _tmpBroadcastBox: String?
        if (_stmt.isNull(_columnIndexOfBroadcastBox)) {
          _tmpBroadcastBox = null
        } else {
          _tmpBroadcastBox = _stmt.getText(_columnIndexOfBroadcastBox)
        }
        val _tmpMetadataType: JsonItemType?
        if (_stmt.isNull(_columnIndexOfMetadataType)) {
          _tmpMetadataType = null
        } else {
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfMetadataType)
          _tmpMetadataType = __JsonItemType_stringToEnum(_tmp_5)
        }
        val _tmpIsLoginNeeded: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfIsLoginNeeded).toInt()
        _tmpIsLoginNeeded = _tmp_6 != 0
        _item =
            AndroidTvItem(_tmpId,_tmpChannelId,_tmpTitle,_tmpSearchableTitle,_tmpDescription,_tmpPosterArtUrl16x9,_tmpPosterArtUrl3x4,_tmpProgramPosterArtUrl16x9,_tmpType,_tmpDurationMillis,_tmpEpisode,_tmpSeason,_tmpBroadcastBeginDate,_tmpBroadcastEndDate,_tmpProgramPath,_tmpCollectionPath,_tmpSubTitle,_tmpImageUrl,_tmpBackgroundImageUrl,_tmpShouldBlurBackground,_tmpShouldBoldSubtitle,_tmpCanUseLogo,_tmpLogoUrl,_tmpSiId,_tmpChannel,_tmpChannelImage,_tmpChannelLogoWhiteCentred,_tmpAdsDisabled,_tmpLabel,_tmpIsLive,_tmpProgramTitle,_tmpProgramId,_tmpEpisodeTitle,_tmpSynopsis,_tmpTotalEpisodes,_tmpBroadcastBox,_tmpMetadataType,_tmpIsLoginNeeded)
        _result.add(_item)
      }
      _result
    } finally {
      // Closed on every path, including a missing column or a failed enum conversion partway
      // through the rows.
      _stmt.close()
    }
  }

  /**
   * Turns an entry into its stored text, which is the same as its name; the when lists every entry
   * with no else, so adding an entry to JsonItemType stops this from compiling until a branch is
   * added here.
   */
  private fun __JsonItemType_enumToString(_value: JsonItemType): String = when (_value) {
    JsonItemType.PROGRAM -> "PROGRAM"
    JsonItemType.FEUILLETON -> "FEUILLETON"
    JsonItemType.CHANNEL -> "CHANNEL"
    JsonItemType.PARTNER -> "PARTNER"
    JsonItemType.CATEGORY -> "CATEGORY"
    JsonItemType.SUBCATEGORY -> "SUBCATEGORY"
    JsonItemType.COLLECTION -> "COLLECTION"
    JsonItemType.REGION -> "REGION"
    JsonItemType.EVENT -> "EVENT"
    JsonItemType.COMPOSITE -> "COMPOSITE"
    JsonItemType.ARTICLE -> "ARTICLE"
    JsonItemType.TAG -> "TAG"
    JsonItemType.SUB_TAG -> "SUB_TAG"
    JsonItemType.INTEGRAL -> "INTEGRAL"
    JsonItemType.FILM -> "FILM"
    JsonItemType.EPISODE -> "EPISODE"
    JsonItemType.EXTRAIT -> "EXTRAIT"
    JsonItemType.UNITAIRE -> "UNITAIRE"
    JsonItemType.TRAILER -> "TRAILER"
    JsonItemType.MAKING_OF -> "MAKING_OF"
    JsonItemType.INTERVIEW -> "INTERVIEW"
    JsonItemType.TEASER -> "TEASER"
    JsonItemType.BONUS -> "BONUS"
    JsonItemType.RESUME -> "RESUME"
    JsonItemType.FLUX -> "FLUX"
    JsonItemType.PARTNER_SECTION -> "PARTNER_SECTION"
  }

  /**
   * Inverse of __JsonItemType_enumToString; both tables must list the same pairs, or a value
   * written by one cannot be read by the other. Matching is exact and case-sensitive, and any
   * other text throws IllegalArgumentException with the value in its message.
   */
  private fun __JsonItemType_stringToEnum(_value: String): JsonItemType = when (_value) {
    "PROGRAM" -> JsonItemType.PROGRAM
    "FEUILLETON" -> JsonItemType.FEUILLETON
    "CHANNEL" -> JsonItemType.CHANNEL
    "PARTNER" -> JsonItemType.PARTNER
    "CATEGORY" -> JsonItemType.CATEGORY
    "SUBCATEGORY" -> JsonItemType.SUBCATEGORY
    "COLLECTION" -> JsonItemType.COLLECTION
    "REGION" -> JsonItemType.REGION
    "EVENT" -> JsonItemType.EVENT
    "COMPOSITE" -> JsonItemType.COMPOSITE
    "ARTICLE" -> JsonItemType.ARTICLE
    "TAG" -> JsonItemType.TAG
    "SUB_TAG" -> JsonItemType.SUB_TAG
    "INTEGRAL" -> JsonItemType.INTEGRAL
    "FILM" -> JsonItemType.FILM
    "EPISODE" -> JsonItemType.EPISODE
    "EXTRAIT" -> JsonItemType.EXTRAIT
    "UNITAIRE" -> JsonItemType.UNITAIRE
    "TRAILER" -> JsonItemType.TRAILER
    "MAKING_OF" -> JsonItemType.MAKING_OF
    "INTERVIEW" -> JsonItemType.INTERVIEW
    "TEASER" -> JsonItemType.TEASER
    "BONUS" -> JsonItemType.BONUS
    "RESUME" -> JsonItemType.RESUME
    "FLUX" -> JsonItemType.FLUX
    "PARTNER_SECTION" -> JsonItemType.PARTNER_SECTION
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Reports the type converter classes this DAO needs; the list is empty because the enum mapping
   * is done by the two private functions above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
