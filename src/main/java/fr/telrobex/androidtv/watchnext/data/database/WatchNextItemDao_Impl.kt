/*
 * Stores and reads AndroidTvItem rows in the android_tv_item_entity table for the WatchNextItemDao
 * contract, using Room's connection and statement API. Each method runs its body inside
 * performSuspending on the shared database handle: insertItem and deleteItemById ask for a
 * writable connection inside a transaction, while the three reads ask for a read-only connection
 * without one. Writes go through one insert adapter that binds 38 columns in a fixed order. Reads
 * look up each column index by name, then rebuild items field by field from the current row. The
 * metadata enum is stored as its constant name through typeToString and stringToType, and booleans
 * are stored as 0 or 1.
 */
package fr.telrobex.androidtv.watchnext.data.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.common.data.models.JsonItemType
import kotlin.reflect.KClass

/** Generated Room DAO implementation for [WatchNextItemDao]. */
@Suppress(
  "RemoveRedundantCalls",
  "UNCHECKED_CAST",
  "MemberVisibilityCanBePrivate"
)
/**
 * The only state is the database handle and the insert adapter, both set at construction. Every
 * query method prepares its own statement and closes it through use, so calls share no cursor or
 * statement state.
 */
public class WatchNextItemDao_Impl(
  database: RoomDatabase
) : WatchNextItemDao {
  /**
   * Every method passes this handle to performSuspending, which supplies the connection and, for
   * the two write methods, the transaction around the block.
   */
  private val __db: RoomDatabase = database

  /**
   * Built once and reused by every insertItem call. The adapter's createQuery and bind together
   * fix the column order, so a column added to or removed from the list must be matched by a
   * change to the bind indexes below.
   */
  private val __insertAdapterOfAndroidTvItem: EntityInsertAdapter<AndroidTvItem> =
      object : EntityInsertAdapter<AndroidTvItem>() {
    // INSERT OR REPLACE is standard SQLite: a new row that clashes with a primary key or unique
    // constraint replaces the existing row instead of failing. The statement has 38 placeholders,
    // one for each of the 38 listed columns, and bind fills them by position.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `android_tv_item_entity` (`id`,`channel_id`,`title`,`searchable_title`,`description`,`poster_art_url_16_9`,`poster_art_url_3_4`,`program_poster_art_url_16_9`,`program_type`,`duration`,`episode_number`,`season_display_number`,`broadcast_begin_date`,`broadcast_end_date`,`program_path`,`collection_path`,`sub_title`,`image_url`,`background_image_url`,`should_blur_background`,`should_bold_subtitle`,`can_use_logo`,`logo_url`,`si_id`,`channel`,`channel_image`,`white_centered_channel_image`,`ads_disabled`,`label`,`is_live`,`program_title`,`program_id`,`episode_title`,`synopsis`,`integral_counter`,`broadcast_box`,`type`,`is_login_needed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Placeholder positions start at 1, as in SQLite, and position n must match the nth column in
    // createQuery. Non-null properties are bound directly. Each nullable property is copied to a
    // local, checked, and bound with bindNull when absent, so the column holds SQL NULL rather
    // than a default such as 0 or an empty string.
    protected override fun bind(statement: SQLiteStatement, entity: AndroidTvItem) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.channelId)
      statement.bindText(3, entity.title)
      statement.bindText(4, entity.searchableTitle)
      statement.bindText(5, entity.description)
      statement.bindText(6, entity.posterArtUrl16x9)
      statement.bindText(7, entity.posterArtUrl3x4)
      statement.bindText(8, entity.programPosterArtUrl16x9)
      // The Int property type goes to the program_type column, the ninth in the list. The column
      // literally named type is a different field: it receives metadataType at position 37. Keep
      // the two apart when editing.
      statement.bindLong(9, entity.type.toLong())
      // A null duration is stored as NULL rather than 0, so the read path can tell a missing
      // duration from a zero-length one.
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
        // Int values are widened to Long because bindLong is the only integer binder. The read
        // path narrows them back with toInt.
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
      // Booleans are stored as integers: true becomes 1 and false becomes 0. The read path turns
      // any nonzero value back into true.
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
      statement.bindText(24, entity.siId)
      val _tmpChannel: String? = entity.channel
      if (_tmpChannel == null) {
        statement.bindNull(25)
      } else {
        statement.bindText(25, _tmpChannel)
      }
      val _tmpChannelImage: Int? = entity.channelImage
      if (_tmpChannelImage == null) {
        statement.bindNull(26)
      } else {
        statement.bindLong(26, _tmpChannelImage.toLong())
      }
      // This property is stored in the white_centered_channel_image column. The names differ, so
      // search by column when tracing it.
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
      // totalEpisodes is stored in the integral_counter column at position 35.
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
      // metadataType is stored as text in the type column, or as NULL when it is absent.
      val _tmpMetadataType: JsonItemType? = entity.metadataType
      if (_tmpMetadataType == null) {
        statement.bindNull(37)
      } else {
        // typeToString writes the enum constant's name; for example, JsonItemType.FILM is stored
        // as "FILM". stringToType must accept every string this produces, or a later read will
        // throw.
        statement.bindText(37, typeToString(_tmpMetadataType))
      }
      val _tmp_5: Int = if (entity.isLoginNeeded) 1 else 0
      statement.bindLong(38, _tmp_5.toLong())
    }
  }

  /**
   * Runs on a writable connection inside a transaction (isReadOnly false, inTransaction true). The
   * adapter prepares the INSERT, binds item, and executes it. Because of OR REPLACE, inserting an
   * item whose key already exists overwrites that row. Any binding or constraint error propagates
   * to the caller.
   */
  public override suspend fun insertItem(item: AndroidTvItem): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfAndroidTvItem.insert(_connection, item)
  }

  /**
   * Writable connection inside a transaction. It returns nothing, so the caller cannot tell
   * whether a row matched: deleting an id that is not stored finishes without error.
   */
  public override suspend fun deleteItemById(id: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM android_tv_item_entity WHERE android_tv_item_entity.id = ?"
    // use closes the prepared statement even if binding or stepping throws, so no statement
    // outlives the call.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The id is bound to the single placeholder at position 1 before step runs the DELETE.
      _stmt.bindLong(_argIndex, id)
      // step executes the DELETE once. Its Boolean result is ignored because a DELETE returns no
      // rows.
      _stmt.step()
    }
  }

  /**
   * Runs on a read-only connection without a transaction. The query has no ORDER BY, so the list
   * follows whatever order SQLite returns. An empty table gives an empty list, not null.
   */
  public override suspend fun getAllItem(): List<AndroidTvItem> = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM android_tv_item_entity"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfSearchableTitle: Int = getColumnIndexOrThrow(_stmt, "searchable_title")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfPosterArtUrl16x9: Int = getColumnIndexOrThrow(_stmt, "poster_art_url_16_9")
      val _columnIndexOfPosterArtUrl3x4: Int = getColumnIndexOrThrow(_stmt, "poster_art_url_3_4")
      val _columnIndexOfProgramPosterArtUrl16x9: Int = getColumnIndexOrThrow(_stmt,
          "program_poster_art_url_16_9")
      // The program_type column feeds the type property. The type column, looked up further down,
      // feeds metadataType instead.
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "program_type")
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
      // The column named type holds the metadata enum text written by typeToString.
      val _columnIndexOfMetadataType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfIsLoginNeeded: Int = getColumnIndexOrThrow(_stmt, "is_login_needed")
      // Starts empty and gains one item per row, so it has as many elements as the query returns
      // rows.
      val _result: MutableList<AndroidTvItem> = mutableListOf()
      // step moves to the next row and returns true while one is available. The loop ends on the
      // first false, after the last row.
      while (_stmt.step()) {
        val _item: AndroidTvItem?
        val _tmpId: Long
        // Columns whose properties are non-null are read without an isNull check. This relies on
        // the insert path always binding a value for them.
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
        // The stored 64-bit value is narrowed with toInt, which keeps only the low 32 bits. For
        // example, 4294967297 would read back as 1.
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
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
          // The episode number is narrowed from Long to Int, the reverse of the widening done in
          // bind.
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
        // A Boolean is rebuilt from the stored integer: 0 gives false and any other value gives
        // true, so a stored 2 also reads as true.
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
          // Reads white_centered_channel_image back into the channelLogoWhiteCentred constructor
          // argument.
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
          // integral_counter is read back into the totalEpisodes argument.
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
          // stringToType throws IllegalArgumentException on text it does not recognise. That
          // exception aborts the whole read, so one bad row makes getAllItem fail instead of
          // skipping that row.
          _tmpMetadataType = stringToType(_stmt.getText(_columnIndexOfMetadataType))
        }
        val _tmpIsLoginNeeded: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfIsLoginNeeded).toInt()
        _tmpIsLoginNeeded = _tmp_5 != 0
        // The arguments are passed by position and must follow the order of AndroidTvItem's
        // constructor parameters. Swapping two same-typed fields, such as two Strings, would
        // compile but would silently put each value in the other's field.
        _item = AndroidTvItem(_tmpId,_tmpChannelId,_tmpTitle,_tmpSearchableTitle,_tmpDescription,_tmpPosterArtUrl16x9,_tmpPosterArtUrl3x4,_tmpProgramPosterArtUrl16x9,_tmpType,_tmpDurationMillis,_tmpEpisode,_tmpSeason,_tmpBroadcastBeginDate,_tmpBroadcastEndDate,_tmpProgramPath,_tmpCollectionPath,_tmpSubTitle,_tmpImageUrl,_tmpBackgroundImageUrl,_tmpShouldBlurBackground,_tmpShouldBoldSubtitle,_tmpCanUseLogo,_tmpLogoUrl,_tmpSiId,_tmpChannel,_tmpChannelImage,_tmpChannelLogoWhiteCentred,_tmpAdsDisabled,_tmpLabel,_tmpIsLive,_tmpProgramTitle,_tmpProgramId,_tmpEpisodeTitle,_tmpSynopsis,_tmpTotalEpisodes,_tmpBroadcastBox,_tmpMetadataType,_tmpIsLoginNeeded)
        _result.add(_item)
      }
      // The list is the value of the use block. It becomes the value of performSuspending and so
      // the method's return value, after the statement is closed.
      _result
    }
  }

  /**
   * Read-only, no transaction. Returns the row whose id equals the argument, or null if there is
   * none. Only the first row is mapped.
   */
  public override suspend fun getItemById(id: Long): AndroidTvItem? = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM android_tv_item_entity WHERE android_tv_item_entity.id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The id must be bound before step runs, because step executes the query with the values
      // bound at that moment.
      _stmt.bindLong(_argIndex, id)
      // Column indexes are resolved by name here, in the same way as in getAllItem.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfSearchableTitle: Int = getColumnIndexOrThrow(_stmt, "searchable_title")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfPosterArtUrl16x9: Int = getColumnIndexOrThrow(_stmt, "poster_art_url_16_9")
      val _columnIndexOfPosterArtUrl3x4: Int = getColumnIndexOrThrow(_stmt, "poster_art_url_3_4")
      val _columnIndexOfProgramPosterArtUrl16x9: Int = getColumnIndexOrThrow(_stmt,
          "program_poster_art_url_16_9")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "program_type")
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
        // The same Long-to-Int narrowing as in getAllItem applies to program_type here.
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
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
          // An unknown enum string throws here as well, so the lookup fails instead of returning
          // null.
          _tmpMetadataType = stringToType(_stmt.getText(_columnIndexOfMetadataType))
        }
        val _tmpIsLoginNeeded: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfIsLoginNeeded).toInt()
        _tmpIsLoginNeeded = _tmp_5 != 0
        // The same positional constructor call as in getAllItem. It must follow the same argument
        // order.
        _result = AndroidTvItem(_tmpId,_tmpChannelId,_tmpTitle,_tmpSearchableTitle,_tmpDescription,_tmpPosterArtUrl16x9,_tmpPosterArtUrl3x4,_tmpProgramPosterArtUrl16x9,_tmpType,_tmpDurationMillis,_tmpEpisode,_tmpSeason,_tmpBroadcastBeginDate,_tmpBroadcastEndDate,_tmpProgramPath,_tmpCollectionPath,_tmpSubTitle,_tmpImageUrl,_tmpBackgroundImageUrl,_tmpShouldBlurBackground,_tmpShouldBoldSubtitle,_tmpCanUseLogo,_tmpLogoUrl,_tmpSiId,_tmpChannel,_tmpChannelImage,_tmpChannelLogoWhiteCentred,_tmpAdsDisabled,_tmpLabel,_tmpIsLive,_tmpProgramTitle,_tmpProgramId,_tmpEpisodeTitle,_tmpSynopsis,_tmpTotalEpisodes,_tmpBroadcastBox,_tmpMetadataType,_tmpIsLoginNeeded)
      } else {
        // No matching row gives null, which the caller sees as "not stored".
        _result = null
      }
      _result
    }
  }

  /**
   * Read-only, no transaction. Filters on program_path with =. The query has no ORDER BY and reads
   * only one row, so if several rows share the path, which of them is returned is not fixed.
   */
  public override suspend fun getItemByProgram(programPath: String): AndroidTvItem? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM android_tv_item_entity WHERE android_tv_item_entity.program_path = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // programPath is bound as text to the single placeholder. It is bound before any step, just
      // as the id is in getItemById.
      _stmt.bindText(_argIndex, programPath)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfSearchableTitle: Int = getColumnIndexOrThrow(_stmt, "searchable_title")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfPosterArtUrl16x9: Int = getColumnIndexOrThrow(_stmt, "poster_art_url_16_9")
      val _columnIndexOfPosterArtUrl3x4: Int = getColumnIndexOrThrow(_stmt, "poster_art_url_3_4")
      val _columnIndexOfProgramPosterArtUrl16x9: Int = getColumnIndexOrThrow(_stmt,
          "program_poster_art_url_16_9")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "program_type")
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
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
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
          // The same enum decoding as in the other reads: unknown text throws
          // IllegalArgumentException.
          _tmpMetadataType = stringToType(_stmt.getText(_columnIndexOfMetadataType))
        }
        val _tmpIsLoginNeeded: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfIsLoginNeeded).toInt()
        _tmpIsLoginNeeded = _tmp_5 != 0
        // Built the same way as the other two reads, from values read one by one from the current
        // row.
        _result = AndroidTvItem(_tmpId,_tmpChannelId,_tmpTitle,_tmpSearchableTitle,_tmpDescription,_tmpPosterArtUrl16x9,_tmpPosterArtUrl3x4,_tmpProgramPosterArtUrl16x9,_tmpType,_tmpDurationMillis,_tmpEpisode,_tmpSeason,_tmpBroadcastBeginDate,_tmpBroadcastEndDate,_tmpProgramPath,_tmpCollectionPath,_tmpSubTitle,_tmpImageUrl,_tmpBackgroundImageUrl,_tmpShouldBlurBackground,_tmpShouldBoldSubtitle,_tmpCanUseLogo,_tmpLogoUrl,_tmpSiId,_tmpChannel,_tmpChannelImage,_tmpChannelLogoWhiteCentred,_tmpAdsDisabled,_tmpLabel,_tmpIsLive,_tmpProgramTitle,_tmpProgramId,_tmpEpisodeTitle,_tmpSynopsis,_tmpTotalEpisodes,_tmpBroadcastBox,_tmpMetadataType,_tmpIsLoginNeeded)
      } else {
        // No row has this program path, so the method returns null.
        _result = null
      }
      _result
    }
  }

  /**
   * Turns each constant into the exact text of its name; for example, EPISODE becomes "EPISODE".
   * The when has no else branch and is used as a value, so Kotlin requires every enum constant to
   * be covered. Adding a constant to JsonItemType will not compile until a branch is added here.
   */
  private fun typeToString(_value: JsonItemType): String = when (_value) {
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
   * The inverse of typeToString. Matching is exact and case-sensitive: "EPISODE" maps to
   * JsonItemType.EPISODE, while "episode" or an unlisted name falls through to the else branch and
   * throws. A constant added to typeToString also needs a branch here, otherwise rows written with
   * it cannot be read.
   */
  private fun stringToType(_value: String): JsonItemType = when (_value) {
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
   * Exposes the converter classes this DAO depends on.
   */
  public companion object {
    /**
     * Returns an empty list because this class does not need any converter classes. The only
     * non-primitive column, the metadata enum, is converted by the two private functions above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
