/*
 * Stores VideoOffline objects in the videoOffline table and reads them back through prepared
 * SQLite statements on connections taken from a RoomDatabase. One insert adapter, built in init,
 * binds an entity's 76 properties to the 76 parameters of an INSERT OR REPLACE in a fixed column
 * order. Two DELETE methods remove rows by videoId, and six query methods look columns up by name
 * and rebuild each VideoOffline field by field. Writes and one-shot reads block through
 * performBlocking. The two list flows come from createFlow, which re-runs its query when
 * videoOffline changes. Statements a method prepares itself are closed in finally blocks.
 */
package fr.telrobex.yatta.data.internal.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import fr.telrobex.yatta.data.savedcontent.entity.VideoOffline
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The annotation only silences warnings about the naming style used below, such as the constructor
 * parameter sharing its name with the __db property and locals that begin with underscores. It
 * changes nothing at run time, so removing it would only bring those warnings back.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
public class VideoOfflineDao_Impl(
  __db: RoomDatabase,
) : VideoOfflineDao {
  /**
   * Database handed in by the constructor and never reassigned. Every method passes it to
   * performBlocking or createFlow, which take a connection from it, so all reads and writes in
   * this class go through this one RoomDatabase and its transaction and change tracking.
   */
  private val __db: RoomDatabase

  /**
   * Adapter that turns one VideoOffline into one executed INSERT OR REPLACE statement. It is
   * created once in init and reused by every insertVideoOffline call, so the SQL text and the
   * binding rules live in a single place.
   */
  private val __insertAdapterOfVideoOffline: EntityInsertAdapter<VideoOffline>
  /**
   * Both properties are assigned here because the constructor parameter has the same name as the
   * __db property, so the property has to be written as this.__db. The adapter never reads __db,
   * so the order of the two assignments does not matter to it.
   */
  init {
    this.__db = __db
    // Anonymous subclass whose two overrides supply the SQL text and the parameter binding.
    // EntityInsertAdapter.insert prepares the SQL from createQuery on the connection it is given,
    // calls bind with the entity, and then executes the statement.
    this.__insertAdapterOfVideoOffline = object : EntityInsertAdapter<VideoOffline>() {
      // The column list and the placeholders must stay in step with bind: the n-th column named
      // here receives whatever bind puts at parameter n. With INSERT OR REPLACE, a row that
      // clashes with an existing row on a unique or primary key constraint replaces that row
      // instead of failing, so saving an entity again with the same key overwrites the stored row.
      // The first placeholder is wrapped in nullif(?, 0), which turns a bound 0 into NULL and
      // passes every other value through unchanged.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `videoOffline` (`id`,`videoId`,`castId`,`queuePosition`,`title`,`subTitle`,`broadcastDate`,`broadcastHoursText`,`programPath`,`channelUrl`,`hasMultipleLanguages`,`hasAudioDescription`,`hasSubtitles`,`csaCode`,`isLive`,`isSponsored`,`isSample`,`shortBroadcastDate`,`labelStamp`,`endDateReplay`,`category`,`duration`,`durationInSec`,`csa`,`description`,`director`,`presenter`,`casting`,`reviewers`,`productionYear`,`imageMediumSquare`,`imageLarge3x4`,`imageLarge16x9`,`imageXLarge16x9`,`programImageSquare`,`programLargeImageSquare`,`programImageXlargeBackground19x6Url`,`progress`,`startDate`,`endDate`,`percentage`,`headlineTitle`,`simpleBroadcastDate`,`fullBroadcastDate`,`remainingTimeComplete`,`categoryUrl`,`subCategory`,`subCategoryUrl`,`broadcastHours`,`path`,`urlPage`,`recommendationId`,`season`,`episode`,`seriesInfo`,`beginDateReplay`,`isResumable`,`isAvailable`,`isMovie`,`isUnit`,`isAdsDisabled`,`playUntil`,`categoryPlayer`,`isBookmarked`,`isTrailer`,`isLoginNeeded`,`eventPath`,`channelPath`,`downloadUploadDate`,`downloadRightEndDate`,`marker`,`endDateReplayTime`,`subCategories`,`programLink`,`programType`,`offer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills parameters 1 to 76 in the order of the column list above; SQLite parameter indices
      // start at 1, not 0. Nullable strings go through bindNull or bindText, Int and Long values
      // through bindLong, and Booleans are first turned into 1 or 0. To add a column, add it to
      // the query and add a bind at the matching index; every later index then shifts up by one.
      protected override fun bind(statement: SQLiteStatement, entity: VideoOffline) {
        // Parameter 1 feeds nullif(?, 0). An entity with id 0 reaches the id column as NULL, which
        // leaves the value to the table's own rules for that column. An entity with id 42 is
        // stored as 42 and replaces any row it clashes with on a key.
        statement.bindLong(1, entity.id.toLong())
        // videoId is bound without a null branch because the property is non-null. It is the value
        // that both delete methods, getVideoOfflineWithIdDiffusion and getAllVideoOfflineWithIds
        // match against, so a row's videoId decides which of those calls can reach it.
        statement.bindText(2, entity.videoId)
        // The property is read once into a local so that the null check and the bindText call see
        // the same value, which also lets Kotlin smart-cast it to String. A null castId is stored
        // as SQL NULL, and every reader turns that NULL back into null.
        val _tmpCastId: String? = entity.castId
        if (_tmpCastId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCastId)
        }
        // queuePosition is an Int widened to Long for bindLong. The widening is exact, so every
        // Int value, negative ones included, is stored unchanged; for example, 3 is stored as 3.
        statement.bindLong(4, entity.queuePosition.toLong())
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTitle)
        }
        // subTitle at parameter 6 uses the same null-or-text pattern as castId. Every nullable
        // String column after it follows this pattern too, so only the parameter index differs
        // between them.
        val _tmpSubTitle: String? = entity.subTitle
        if (_tmpSubTitle == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpSubTitle)
        }
        val _tmpBroadcastDate: String? = entity.broadcastDate
        if (_tmpBroadcastDate == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpBroadcastDate)
        }
        val _tmpBroadcastHoursText: String? = entity.broadcastHoursText
        if (_tmpBroadcastHoursText == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpBroadcastHoursText)
        }
        val _tmpProgramPath: String? = entity.programPath
        if (_tmpProgramPath == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpProgramPath)
        }
        val _tmpChannelUrl: String? = entity.channelUrl
        if (_tmpChannelUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpChannelUrl)
        }
        // Booleans are stored as integers because bindLong is the only numeric binding used here:
        // true becomes 1 and false becomes 0. The readers below treat any non-zero value as true,
        // so rows written here read back with the same values.
        val _tmp: Int = if (entity.hasMultipleLanguages) 1 else 0
        statement.bindLong(11, _tmp.toLong())
        val _tmp_1: Int = if (entity.hasAudioDescription) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.hasSubtitles) 1 else 0
        statement.bindLong(13, _tmp_2.toLong())
        // csaCode at parameter 14 is nullable text and a separate column from csa at parameter 24.
        // The two are bound from different properties and must not be swapped.
        val _tmpCsaCode: String? = entity.csaCode
        if (_tmpCsaCode == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCsaCode)
        }
        // isLive, isSponsored and isSample fill parameters 15 to 17 with the same 1-or-0 mapping.
        // The numbered temporaries only keep each converted value apart and mean nothing on their
        // own.
        val _tmp_3: Int = if (entity.isLive) 1 else 0
        statement.bindLong(15, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.isSponsored) 1 else 0
        statement.bindLong(16, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.isSample) 1 else 0
        statement.bindLong(17, _tmp_5.toLong())
        val _tmpShortBroadcastDate: String? = entity.shortBroadcastDate
        if (_tmpShortBroadcastDate == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpShortBroadcastDate)
        }
        val _tmpLabelStamp: String? = entity.labelStamp
        if (_tmpLabelStamp == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpLabelStamp)
        }
        // endDateReplay is stored as nullable text at parameter 20, while endDateReplayTime is
        // stored later as a non-null Long at parameter 72. The two columns are bound
        // independently, and neither is computed from the other here.
        val _tmpEndDateReplay: String? = entity.endDateReplay
        if (_tmpEndDateReplay == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpEndDateReplay)
        }
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpCategory)
        }
        // duration and durationInSec are Long properties bound directly with no null branch, so
        // this adapter never writes NULL to either column. Nothing here checks that one value is a
        // converted form of the other.
        statement.bindLong(22, entity.duration)
        statement.bindLong(23, entity.durationInSec)
        // csa at parameter 24 starts a run of nullable text columns that lasts through parameter
        // 37. In each of them the local copy decides between bindNull and bindText.
        val _tmpCsa: String? = entity.csa
        if (_tmpCsa == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpCsa)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpDescription)
        }
        val _tmpDirector: String? = entity.director
        if (_tmpDirector == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpDirector)
        }
        val _tmpPresenter: String? = entity.presenter
        if (_tmpPresenter == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpPresenter)
        }
        val _tmpCasting: String? = entity.casting
        if (_tmpCasting == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmpCasting)
        }
        val _tmpReviewers: String? = entity.reviewers
        if (_tmpReviewers == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpReviewers)
        }
        // productionYear is a String property, so it is stored and read back as text, never as an
        // integer. Any SQL comparison made on this column would therefore compare text.
        val _tmpProductionYear: String? = entity.productionYear
        if (_tmpProductionYear == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, _tmpProductionYear)
        }
        // The seven image properties from here to parameter 37 are all nullable text. A missing
        // image is stored as NULL rather than skipped, so the column count stays the same.
        val _tmpImageMediumSquare: String? = entity.imageMediumSquare
        if (_tmpImageMediumSquare == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmpImageMediumSquare)
        }
        val _tmpImageLarge3x4: String? = entity.imageLarge3x4
        if (_tmpImageLarge3x4 == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpImageLarge3x4)
        }
        val _tmpImageLarge16x9: String? = entity.imageLarge16x9
        if (_tmpImageLarge16x9 == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpImageLarge16x9)
        }
        val _tmpImageXLarge16x9: String? = entity.imageXLarge16x9
        if (_tmpImageXLarge16x9 == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmpImageXLarge16x9)
        }
        val _tmpProgramImageSquare: String? = entity.programImageSquare
        if (_tmpProgramImageSquare == null) {
          statement.bindNull(35)
        } else {
          statement.bindText(35, _tmpProgramImageSquare)
        }
        val _tmpProgramLargeImageSquare: String? = entity.programLargeImageSquare
        if (_tmpProgramLargeImageSquare == null) {
          statement.bindNull(36)
        } else {
          statement.bindText(36, _tmpProgramLargeImageSquare)
        }
        // programImageXlargeBackground19x6Url closes the image block at parameter 37. The next
        // binding, progress at parameter 38, switches back to numeric columns.
        val _tmpProgramImageXlargeBackground19x6Url: String? = entity.programImageXlargeBackground19x6Url
        if (_tmpProgramImageXlargeBackground19x6Url == null) {
          statement.bindNull(37)
        } else {
          statement.bindText(37, _tmpProgramImageXlargeBackground19x6Url)
        }
        // progress and percentage are Int properties widened to Long at parameters 38 and 41. No
        // range check happens here, so whatever Int the entity holds is the value that gets
        // stored.
        statement.bindLong(38, entity.progress.toLong())
        // startDate and endDate are non-null Longs bound as they are at parameters 39 and 40.
        // Because they cannot be null, an absent date can only be stored as some number the caller
        // supplies, never as NULL.
        statement.bindLong(39, entity.startDate)
        statement.bindLong(40, entity.endDate)
        statement.bindLong(41, entity.percentage.toLong())
        // headlineTitle resumes the nullable text columns, which continue without a break through
        // broadcastHours at parameter 49.
        val _tmpHeadlineTitle: String? = entity.headlineTitle
        if (_tmpHeadlineTitle == null) {
          statement.bindNull(42)
        } else {
          statement.bindText(42, _tmpHeadlineTitle)
        }
        val _tmpSimpleBroadcastDate: String? = entity.simpleBroadcastDate
        if (_tmpSimpleBroadcastDate == null) {
          statement.bindNull(43)
        } else {
          statement.bindText(43, _tmpSimpleBroadcastDate)
        }
        val _tmpFullBroadcastDate: String? = entity.fullBroadcastDate
        if (_tmpFullBroadcastDate == null) {
          statement.bindNull(44)
        } else {
          statement.bindText(44, _tmpFullBroadcastDate)
        }
        val _tmpRemainingTimeComplete: String? = entity.remainingTimeComplete
        if (_tmpRemainingTimeComplete == null) {
          statement.bindNull(45)
        } else {
          statement.bindText(45, _tmpRemainingTimeComplete)
        }
        val _tmpCategoryUrl: String? = entity.categoryUrl
        if (_tmpCategoryUrl == null) {
          statement.bindNull(46)
        } else {
          statement.bindText(46, _tmpCategoryUrl)
        }
        val _tmpSubCategory: String? = entity.subCategory
        if (_tmpSubCategory == null) {
          statement.bindNull(47)
        } else {
          statement.bindText(47, _tmpSubCategory)
        }
        val _tmpSubCategoryUrl: String? = entity.subCategoryUrl
        if (_tmpSubCategoryUrl == null) {
          statement.bindNull(48)
        } else {
          statement.bindText(48, _tmpSubCategoryUrl)
        }
        val _tmpBroadcastHours: String? = entity.broadcastHours
        if (_tmpBroadcastHours == null) {
          statement.bindNull(49)
        } else {
          statement.bindText(49, _tmpBroadcastHours)
        }
        // path at parameter 50 is non-null and bound without a check, like videoId. The readers
        // fetch it with getText and no isNull test, so this column is expected to hold text in
        // every row.
        statement.bindText(50, entity.path)
        val _tmpUrlPage: String? = entity.urlPage
        if (_tmpUrlPage == null) {
          statement.bindNull(51)
        } else {
          statement.bindText(51, _tmpUrlPage)
        }
        // recommendationId at parameter 52 is nullable text. Parameters 53 and 54, which follow
        // it, are the only nullable integer columns in the table.
        val _tmpRecommendationId: String? = entity.recommendationId
        if (_tmpRecommendationId == null) {
          statement.bindNull(52)
        } else {
          statement.bindText(52, _tmpRecommendationId)
        }
        // season is a nullable Int, so it needs the same null branch as the text columns but binds
        // through bindLong. A null season stays NULL and stays distinct from season 0, which is
        // stored as 0.
        val _tmpSeason: Int? = entity.season
        if (_tmpSeason == null) {
          statement.bindNull(53)
        } else {
          statement.bindLong(53, _tmpSeason.toLong())
        }
        // episode follows the same nullable Int rule as season, at parameter 54. The readers check
        // isNull before reading it, so NULL comes back as null and not as 0.
        val _tmpEpisode: Int? = entity.episode
        if (_tmpEpisode == null) {
          statement.bindNull(54)
        } else {
          statement.bindLong(54, _tmpEpisode.toLong())
        }
        val _tmpSeriesInfo: String? = entity.seriesInfo
        if (_tmpSeriesInfo == null) {
          statement.bindNull(55)
        } else {
          statement.bindText(55, _tmpSeriesInfo)
        }
        val _tmpBeginDateReplay: String? = entity.beginDateReplay
        if (_tmpBeginDateReplay == null) {
          statement.bindNull(56)
        } else {
          statement.bindText(56, _tmpBeginDateReplay)
        }
        // Five Booleans in a row fill parameters 57 to 61 with 1 or 0. Their order here must match
        // the column order isResumable, isAvailable, isMovie, isUnit, isAdsDisabled in the insert
        // SQL.
        val _tmp_6: Int = if (entity.isResumable) 1 else 0
        statement.bindLong(57, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.isAvailable) 1 else 0
        statement.bindLong(58, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.isMovie) 1 else 0
        statement.bindLong(59, _tmp_8.toLong())
        val _tmp_9: Int = if (entity.isUnit) 1 else 0
        statement.bindLong(60, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.isAdsDisabled) 1 else 0
        statement.bindLong(61, _tmp_10.toLong())
        // playUntil at parameter 62 is kept as nullable text. Nothing in this adapter parses it
        // into a time value.
        val _tmpPlayUntil: String? = entity.playUntil
        if (_tmpPlayUntil == null) {
          statement.bindNull(62)
        } else {
          statement.bindText(62, _tmpPlayUntil)
        }
        val _tmpCategoryPlayer: String? = entity.categoryPlayer
        if (_tmpCategoryPlayer == null) {
          statement.bindNull(63)
        } else {
          statement.bindText(63, _tmpCategoryPlayer)
        }
        // isBookmarked, isTrailer and isLoginNeeded fill parameters 64 to 66, again as 1 or 0.
        val _tmp_11: Int = if (entity.isBookmarked) 1 else 0
        statement.bindLong(64, _tmp_11.toLong())
        val _tmp_12: Int = if (entity.isTrailer) 1 else 0
        statement.bindLong(65, _tmp_12.toLong())
        val _tmp_13: Int = if (entity.isLoginNeeded) 1 else 0
        statement.bindLong(66, _tmp_13.toLong())
        val _tmpEventPath: String? = entity.eventPath
        if (_tmpEventPath == null) {
          statement.bindNull(67)
        } else {
          statement.bindText(67, _tmpEventPath)
        }
        val _tmpChannelPath: String? = entity.channelPath
        if (_tmpChannelPath == null) {
          statement.bindNull(68)
        } else {
          statement.bindText(68, _tmpChannelPath)
        }
        // downloadUploadDate and downloadRightEndDate are non-null Longs at parameters 69 and 70,
        // bound without any conversion.
        statement.bindLong(69, entity.downloadUploadDate)
        statement.bindLong(70, entity.downloadRightEndDate)
        // marker at parameter 71 is the last nullable text column before two non-null ones,
        // endDateReplayTime and subCategories.
        val _tmpMarker: String? = entity.marker
        if (_tmpMarker == null) {
          statement.bindNull(71)
        } else {
          statement.bindText(71, _tmpMarker)
        }
        // endDateReplayTime at parameter 72 is a non-null Long, stored independently of the text
        // column endDateReplay at parameter 20.
        statement.bindLong(72, entity.endDateReplayTime)
        // subCategories at parameter 73 is one non-null String bound as it is. No type converter
        // is involved, which matches the empty requiredConverters list at the end of the class.
        statement.bindText(73, entity.subCategories)
        val _tmpProgramLink: String? = entity.programLink
        if (_tmpProgramLink == null) {
          statement.bindNull(74)
        } else {
          statement.bindText(74, _tmpProgramLink)
        }
        // programType at parameter 75 is nullable text. Like the other strings, it is stored
        // verbatim, with no mapping to a fixed set of values.
        val _tmpProgramType: String? = entity.programType
        if (_tmpProgramType == null) {
          statement.bindNull(75)
        } else {
          statement.bindText(75, _tmpProgramType)
        }
        // offer is the 76th and last parameter, matching the 76th placeholder in the SQL. Any
        // placeholder left unbound would be treated by SQLite as NULL.
        val _tmpOffer: String? = entity.offer
        if (_tmpOffer == null) {
          statement.bindNull(76)
        } else {
          statement.bindText(76, _tmpOffer)
        }
      }
    }
  }

  /**
   * Writes one entity through the shared adapter and blocks the calling thread until the write is
   * done. The false and true arguments to performBlocking ask for a writable connection inside a
   * transaction. Because the statement is INSERT OR REPLACE, calling this twice with the same key
   * leaves one row holding the second entity's values.
   */
  public override fun insertVideoOffline(videoOffline: VideoOffline): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfVideoOffline.insert(_connection, videoOffline)
  }

  /**
   * Deletes every row whose videoId equals id and returns nothing, so callers cannot tell whether
   * zero, one or several rows were removed. It runs the same kind of write as insertVideoOffline:
   * writable, inside a transaction, and blocking.
   */
  public override fun deleteThisVideo(id: String) {
    // SQLite treats == as plain equality, the same as =. The single ? placeholder is filled with
    // id below.
    val _sql: String = "DELETE FROM videoOffline WHERE videoId == ?"
    // The method returns Unit, so the lambda is typed to Unit as well, and the Boolean that step()
    // yields at the end of the try is discarded.
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try covers both binding and execution, so the finally below closes the statement even
      // when binding or the delete throws.
      try {
        var _argIndex: Int = 1
        // Binds id as text at parameter 1, since parameter indices start at 1. The var counter is
        // written in the same form a query with several arguments would use, but only one argument
        // is bound here.
        _stmt.bindText(_argIndex, id)
        // A DELETE returns no rows, so one step() runs it to completion, and its result is not
        // needed.
        _stmt.step()
      } finally {
        // Closing releases the prepared statement. Without this, each call would leave one open
        // statement behind on the connection.
        _stmt.close()
      }
    }
  }

  /**
   * Has the same effect as deleteThisVideo. The only difference in its SQL is that videoId is
   * qualified with the table name, and that names the same column because the statement involves
   * only one table.
   */
  public override fun deleteVideoOfflineWithId(id: String) {
    // Removes all rows with the given videoId. An id that matches no row leaves the table
    // unchanged and raises no error.
    val _sql: String = "DELETE FROM videoOffline WHERE videoOffline.videoId == ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // As in deleteThisVideo, the single text argument goes to parameter 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Executes the delete in one step. Any SQLite error thrown here still passes through the
        // finally block and then propagates out of performBlocking to the caller.
        _stmt.step()
      } finally {
        // Releases the statement whether or not the delete succeeded.
        _stmt.close()
      }
    }
  }

  /**
   * Returns a Flow of every row in videoOffline. createFlow runs the query when the flow is
   * collected, runs it again each time a table named in its array changes, and emits a fresh list
   * each time. The false argument means the query itself does not run in a transaction. Collectors
   * therefore see inserts and deletes made through this class without asking again.
   */
  public override fun getAllVideoOfflineAsFlowList(): Flow<List<VideoOffline>> {
    // There is no WHERE and no ORDER BY, so every row is returned in whatever order SQLite
    // produces. Callers that need a stable order must sort the list themselves.
    val _sql: String = "SELECT * FROM videoOffline"
    // This table array is what links the flow to change tracking: only changes to videoOffline
    // cause a re-query. A query that also read another table would need that table listed here
    // too.
    return createFlow(__db, false, arrayOf("videoOffline")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try spans index lookup, reading and mapping, so the finally closes the statement even
      // if a column is missing or a value cannot be read.
      try {
        // Column positions are found by name once, before any row is read, so the physical order
        // of columns in the table does not matter. getColumnIndexOrThrow throws if a name is
        // missing from the SELECT * result, which means the table lacks a column that VideoOffline
        // needs.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfCastId: Int = getColumnIndexOrThrow(_stmt, "castId")
        val _columnIndexOfQueuePosition: Int = getColumnIndexOrThrow(_stmt, "queuePosition")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
        val _columnIndexOfBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "broadcastDate")
        val _columnIndexOfBroadcastHoursText: Int = getColumnIndexOrThrow(_stmt, "broadcastHoursText")
        val _columnIndexOfProgramPath: Int = getColumnIndexOrThrow(_stmt, "programPath")
        val _columnIndexOfChannelUrl: Int = getColumnIndexOrThrow(_stmt, "channelUrl")
        val _columnIndexOfHasMultipleLanguages: Int = getColumnIndexOrThrow(_stmt, "hasMultipleLanguages")
        val _columnIndexOfHasAudioDescription: Int = getColumnIndexOrThrow(_stmt, "hasAudioDescription")
        val _columnIndexOfHasSubtitles: Int = getColumnIndexOrThrow(_stmt, "hasSubtitles")
        val _columnIndexOfCsaCode: Int = getColumnIndexOrThrow(_stmt, "csaCode")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "isLive")
        val _columnIndexOfIsSponsored: Int = getColumnIndexOrThrow(_stmt, "isSponsored")
        val _columnIndexOfIsSample: Int = getColumnIndexOrThrow(_stmt, "isSample")
        val _columnIndexOfShortBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "shortBroadcastDate")
        val _columnIndexOfLabelStamp: Int = getColumnIndexOrThrow(_stmt, "labelStamp")
        val _columnIndexOfEndDateReplay: Int = getColumnIndexOrThrow(_stmt, "endDateReplay")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        // duration and durationInSec each get their own index. The reads below fetch both as Long,
        // matching how bind stored them.
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfDurationInSec: Int = getColumnIndexOrThrow(_stmt, "durationInSec")
        val _columnIndexOfCsa: Int = getColumnIndexOrThrow(_stmt, "csa")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDirector: Int = getColumnIndexOrThrow(_stmt, "director")
        val _columnIndexOfPresenter: Int = getColumnIndexOrThrow(_stmt, "presenter")
        val _columnIndexOfCasting: Int = getColumnIndexOrThrow(_stmt, "casting")
        val _columnIndexOfReviewers: Int = getColumnIndexOrThrow(_stmt, "reviewers")
        val _columnIndexOfProductionYear: Int = getColumnIndexOrThrow(_stmt, "productionYear")
        val _columnIndexOfImageMediumSquare: Int = getColumnIndexOrThrow(_stmt, "imageMediumSquare")
        val _columnIndexOfImageLarge3x4: Int = getColumnIndexOrThrow(_stmt, "imageLarge3x4")
        val _columnIndexOfImageLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageLarge16x9")
        val _columnIndexOfImageXLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageXLarge16x9")
        val _columnIndexOfProgramImageSquare: Int = getColumnIndexOrThrow(_stmt, "programImageSquare")
        val _columnIndexOfProgramLargeImageSquare: Int = getColumnIndexOrThrow(_stmt, "programLargeImageSquare")
        // Each lookup name must name the same column as the insert SQL, or getColumnIndexOrThrow
        // fails before any row is read.
        val _columnIndexOfProgramImageXlargeBackground19x6Url: Int = getColumnIndexOrThrow(_stmt, "programImageXlargeBackground19x6Url")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfHeadlineTitle: Int = getColumnIndexOrThrow(_stmt, "headlineTitle")
        val _columnIndexOfSimpleBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "simpleBroadcastDate")
        val _columnIndexOfFullBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "fullBroadcastDate")
        val _columnIndexOfRemainingTimeComplete: Int = getColumnIndexOrThrow(_stmt, "remainingTimeComplete")
        val _columnIndexOfCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "categoryUrl")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "subCategory")
        val _columnIndexOfSubCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "subCategoryUrl")
        val _columnIndexOfBroadcastHours: Int = getColumnIndexOrThrow(_stmt, "broadcastHours")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfUrlPage: Int = getColumnIndexOrThrow(_stmt, "urlPage")
        val _columnIndexOfRecommendationId: Int = getColumnIndexOrThrow(_stmt, "recommendationId")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfSeriesInfo: Int = getColumnIndexOrThrow(_stmt, "seriesInfo")
        val _columnIndexOfBeginDateReplay: Int = getColumnIndexOrThrow(_stmt, "beginDateReplay")
        val _columnIndexOfIsResumable: Int = getColumnIndexOrThrow(_stmt, "isResumable")
        val _columnIndexOfIsAvailable: Int = getColumnIndexOrThrow(_stmt, "isAvailable")
        val _columnIndexOfIsMovie: Int = getColumnIndexOrThrow(_stmt, "isMovie")
        val _columnIndexOfIsUnit: Int = getColumnIndexOrThrow(_stmt, "isUnit")
        val _columnIndexOfIsAdsDisabled: Int = getColumnIndexOrThrow(_stmt, "isAdsDisabled")
        val _columnIndexOfPlayUntil: Int = getColumnIndexOrThrow(_stmt, "playUntil")
        val _columnIndexOfCategoryPlayer: Int = getColumnIndexOrThrow(_stmt, "categoryPlayer")
        val _columnIndexOfIsBookmarked: Int = getColumnIndexOrThrow(_stmt, "isBookmarked")
        val _columnIndexOfIsTrailer: Int = getColumnIndexOrThrow(_stmt, "isTrailer")
        val _columnIndexOfIsLoginNeeded: Int = getColumnIndexOrThrow(_stmt, "isLoginNeeded")
        val _columnIndexOfEventPath: Int = getColumnIndexOrThrow(_stmt, "eventPath")
        val _columnIndexOfChannelPath: Int = getColumnIndexOrThrow(_stmt, "channelPath")
        val _columnIndexOfDownloadUploadDate: Int = getColumnIndexOrThrow(_stmt, "downloadUploadDate")
        val _columnIndexOfDownloadRightEndDate: Int = getColumnIndexOrThrow(_stmt, "downloadRightEndDate")
        val _columnIndexOfMarker: Int = getColumnIndexOrThrow(_stmt, "marker")
        val _columnIndexOfEndDateReplayTime: Int = getColumnIndexOrThrow(_stmt, "endDateReplayTime")
        val _columnIndexOfSubCategories: Int = getColumnIndexOrThrow(_stmt, "subCategories")
        val _columnIndexOfProgramLink: Int = getColumnIndexOrThrow(_stmt, "programLink")
        val _columnIndexOfProgramType: Int = getColumnIndexOrThrow(_stmt, "programType")
        // offer is the last of the 76 lookups. From here on, every index stays fixed for the whole
        // loop.
        val _columnIndexOfOffer: Int = getColumnIndexOrThrow(_stmt, "offer")
        // An empty table yields an empty list, never null, because the list is created before the
        // loop and only added to inside it.
        val _result: MutableList<VideoOffline> = ArrayList<VideoOffline>()
        // step() moves to the next row and returns false once no rows are left, so the loop body
        // runs once per row. The getters use 0-based column indices, unlike the 1-based binding
        // indices.
        while (_stmt.step()) {
          // _item is declared without a value and assigned exactly once, by the constructor call
          // at the end of the loop body.
          val _item: VideoOffline
          val _tmpId: Int
          // id is read as a Long and narrowed to Int. Rows written by bind started from an Int id,
          // so their values fit and come back unchanged; for example, 42 reads back as 42.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpVideoId: String
          // videoId is read with getText and no isNull test because VideoOffline declares it
          // non-null, and bind never writes NULL to this column.
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          // Nullable text columns are checked with isNull before getText, so a NULL castId becomes
          // a Kotlin null instead of being read as text.
          val _tmpCastId: String?
          if (_stmt.isNull(_columnIndexOfCastId)) {
            _tmpCastId = null
          } else {
            _tmpCastId = _stmt.getText(_columnIndexOfCastId)
          }
          val _tmpQueuePosition: Int
          // queuePosition is narrowed from Long to Int the same way as id. No null check is needed
          // because bind always stores a number for it.
          _tmpQueuePosition = _stmt.getLong(_columnIndexOfQueuePosition).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpSubTitle: String?
          if (_stmt.isNull(_columnIndexOfSubTitle)) {
            _tmpSubTitle = null
          } else {
            _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
          }
          val _tmpBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfBroadcastDate)) {
            _tmpBroadcastDate = null
          } else {
            _tmpBroadcastDate = _stmt.getText(_columnIndexOfBroadcastDate)
          }
          val _tmpBroadcastHoursText: String?
          if (_stmt.isNull(_columnIndexOfBroadcastHoursText)) {
            _tmpBroadcastHoursText = null
          } else {
            _tmpBroadcastHoursText = _stmt.getText(_columnIndexOfBroadcastHoursText)
          }
          val _tmpProgramPath: String?
          if (_stmt.isNull(_columnIndexOfProgramPath)) {
            _tmpProgramPath = null
          } else {
            _tmpProgramPath = _stmt.getText(_columnIndexOfProgramPath)
          }
          val _tmpChannelUrl: String?
          if (_stmt.isNull(_columnIndexOfChannelUrl)) {
            _tmpChannelUrl = null
          } else {
            _tmpChannelUrl = _stmt.getText(_columnIndexOfChannelUrl)
          }
          // Boolean columns are read as a number and compared with 0. The 1 that bind writes for
          // true reads back as true and 0 reads as false; any other non-zero number, such as 2,
          // would also read as true.
          val _tmpHasMultipleLanguages: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasMultipleLanguages).toInt()
          _tmpHasMultipleLanguages = _tmp != 0
          val _tmpHasAudioDescription: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfHasAudioDescription).toInt()
          _tmpHasAudioDescription = _tmp_1 != 0
          val _tmpHasSubtitles: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHasSubtitles).toInt()
          _tmpHasSubtitles = _tmp_2 != 0
          val _tmpCsaCode: String?
          if (_stmt.isNull(_columnIndexOfCsaCode)) {
            _tmpCsaCode = null
          } else {
            _tmpCsaCode = _stmt.getText(_columnIndexOfCsaCode)
          }
          val _tmpIsLive: Boolean
          val _tmp_3: Int
          // isLive uses the same non-zero test, so a row that stores 1 here yields isLive == true.
          _tmp_3 = _stmt.getLong(_columnIndexOfIsLive).toInt()
          _tmpIsLive = _tmp_3 != 0
          val _tmpIsSponsored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsSponsored).toInt()
          _tmpIsSponsored = _tmp_4 != 0
          val _tmpIsSample: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSample).toInt()
          _tmpIsSample = _tmp_5 != 0
          val _tmpShortBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfShortBroadcastDate)) {
            _tmpShortBroadcastDate = null
          } else {
            _tmpShortBroadcastDate = _stmt.getText(_columnIndexOfShortBroadcastDate)
          }
          val _tmpLabelStamp: String?
          if (_stmt.isNull(_columnIndexOfLabelStamp)) {
            _tmpLabelStamp = null
          } else {
            _tmpLabelStamp = _stmt.getText(_columnIndexOfLabelStamp)
          }
          val _tmpEndDateReplay: String?
          if (_stmt.isNull(_columnIndexOfEndDateReplay)) {
            _tmpEndDateReplay = null
          } else {
            _tmpEndDateReplay = _stmt.getText(_columnIndexOfEndDateReplay)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          // duration is read as a full Long with no narrowing, so values beyond the Int range
          // survive the round trip.
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpDurationInSec: Long
          // durationInSec is read separately from duration. Loading a row does not recompute
          // either value from the other.
          _tmpDurationInSec = _stmt.getLong(_columnIndexOfDurationInSec)
          val _tmpCsa: String?
          if (_stmt.isNull(_columnIndexOfCsa)) {
            _tmpCsa = null
          } else {
            _tmpCsa = _stmt.getText(_columnIndexOfCsa)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpDirector: String?
          if (_stmt.isNull(_columnIndexOfDirector)) {
            _tmpDirector = null
          } else {
            _tmpDirector = _stmt.getText(_columnIndexOfDirector)
          }
          val _tmpPresenter: String?
          if (_stmt.isNull(_columnIndexOfPresenter)) {
            _tmpPresenter = null
          } else {
            _tmpPresenter = _stmt.getText(_columnIndexOfPresenter)
          }
          val _tmpCasting: String?
          if (_stmt.isNull(_columnIndexOfCasting)) {
            _tmpCasting = null
          } else {
            _tmpCasting = _stmt.getText(_columnIndexOfCasting)
          }
          val _tmpReviewers: String?
          if (_stmt.isNull(_columnIndexOfReviewers)) {
            _tmpReviewers = null
          } else {
            _tmpReviewers = _stmt.getText(_columnIndexOfReviewers)
          }
          val _tmpProductionYear: String?
          if (_stmt.isNull(_columnIndexOfProductionYear)) {
            _tmpProductionYear = null
          } else {
            _tmpProductionYear = _stmt.getText(_columnIndexOfProductionYear)
          }
          val _tmpImageMediumSquare: String?
          if (_stmt.isNull(_columnIndexOfImageMediumSquare)) {
            _tmpImageMediumSquare = null
          } else {
            _tmpImageMediumSquare = _stmt.getText(_columnIndexOfImageMediumSquare)
          }
          val _tmpImageLarge3x4: String?
          if (_stmt.isNull(_columnIndexOfImageLarge3x4)) {
            _tmpImageLarge3x4 = null
          } else {
            _tmpImageLarge3x4 = _stmt.getText(_columnIndexOfImageLarge3x4)
          }
          val _tmpImageLarge16x9: String?
          if (_stmt.isNull(_columnIndexOfImageLarge16x9)) {
            _tmpImageLarge16x9 = null
          } else {
            _tmpImageLarge16x9 = _stmt.getText(_columnIndexOfImageLarge16x9)
          }
          val _tmpImageXLarge16x9: String?
          if (_stmt.isNull(_columnIndexOfImageXLarge16x9)) {
            _tmpImageXLarge16x9 = null
          } else {
            _tmpImageXLarge16x9 = _stmt.getText(_columnIndexOfImageXLarge16x9)
          }
          val _tmpProgramImageSquare: String?
          if (_stmt.isNull(_columnIndexOfProgramImageSquare)) {
            _tmpProgramImageSquare = null
          } else {
            _tmpProgramImageSquare = _stmt.getText(_columnIndexOfProgramImageSquare)
          }
          val _tmpProgramLargeImageSquare: String?
          if (_stmt.isNull(_columnIndexOfProgramLargeImageSquare)) {
            _tmpProgramLargeImageSquare = null
          } else {
            _tmpProgramLargeImageSquare = _stmt.getText(_columnIndexOfProgramLargeImageSquare)
          }
          val _tmpProgramImageXlargeBackground19x6Url: String?
          if (_stmt.isNull(_columnIndexOfProgramImageXlargeBackground19x6Url)) {
            _tmpProgramImageXlargeBackground19x6Url = null
          } else {
            _tmpProgramImageXlargeBackground19x6Url = _stmt.getText(_columnIndexOfProgramImageXlargeBackground19x6Url)
          }
          // progress is narrowed from Long to Int, like id and queuePosition. Values written
          // through bind came from an Int, so they fit.
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpStartDate: Long
          // startDate stays a Long. Like endDate, it is taken straight from the stored number,
          // with no unit or time-zone conversion.
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          val _tmpEndDate: Long
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
          val _tmpPercentage: Int
          _tmpPercentage = _stmt.getLong(_columnIndexOfPercentage).toInt()
          val _tmpHeadlineTitle: String?
          if (_stmt.isNull(_columnIndexOfHeadlineTitle)) {
            _tmpHeadlineTitle = null
          } else {
            _tmpHeadlineTitle = _stmt.getText(_columnIndexOfHeadlineTitle)
          }
          val _tmpSimpleBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfSimpleBroadcastDate)) {
            _tmpSimpleBroadcastDate = null
          } else {
            _tmpSimpleBroadcastDate = _stmt.getText(_columnIndexOfSimpleBroadcastDate)
          }
          val _tmpFullBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfFullBroadcastDate)) {
            _tmpFullBroadcastDate = null
          } else {
            _tmpFullBroadcastDate = _stmt.getText(_columnIndexOfFullBroadcastDate)
          }
          val _tmpRemainingTimeComplete: String?
          if (_stmt.isNull(_columnIndexOfRemainingTimeComplete)) {
            _tmpRemainingTimeComplete = null
          } else {
            _tmpRemainingTimeComplete = _stmt.getText(_columnIndexOfRemainingTimeComplete)
          }
          val _tmpCategoryUrl: String?
          if (_stmt.isNull(_columnIndexOfCategoryUrl)) {
            _tmpCategoryUrl = null
          } else {
            _tmpCategoryUrl = _stmt.getText(_columnIndexOfCategoryUrl)
          }
          val _tmpSubCategory: String?
          if (_stmt.isNull(_columnIndexOfSubCategory)) {
            _tmpSubCategory = null
          } else {
            _tmpSubCategory = _stmt.getText(_columnIndexOfSubCategory)
          }
          val _tmpSubCategoryUrl: String?
          if (_stmt.isNull(_columnIndexOfSubCategoryUrl)) {
            _tmpSubCategoryUrl = null
          } else {
            _tmpSubCategoryUrl = _stmt.getText(_columnIndexOfSubCategoryUrl)
          }
          val _tmpBroadcastHours: String?
          if (_stmt.isNull(_columnIndexOfBroadcastHours)) {
            _tmpBroadcastHours = null
          } else {
            _tmpBroadcastHours = _stmt.getText(_columnIndexOfBroadcastHours)
          }
          // path is read without a null test, which matches bind always writing text for it.
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpUrlPage: String?
          if (_stmt.isNull(_columnIndexOfUrlPage)) {
            _tmpUrlPage = null
          } else {
            _tmpUrlPage = _stmt.getText(_columnIndexOfUrlPage)
          }
          val _tmpRecommendationId: String?
          if (_stmt.isNull(_columnIndexOfRecommendationId)) {
            _tmpRecommendationId = null
          } else {
            _tmpRecommendationId = _stmt.getText(_columnIndexOfRecommendationId)
          }
          // season is checked with isNull before getLong, so a stored NULL stays null instead of
          // becoming 0, and a stored 2 comes back as 2.
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
          val _tmpSeriesInfo: String?
          if (_stmt.isNull(_columnIndexOfSeriesInfo)) {
            _tmpSeriesInfo = null
          } else {
            _tmpSeriesInfo = _stmt.getText(_columnIndexOfSeriesInfo)
          }
          val _tmpBeginDateReplay: String?
          if (_stmt.isNull(_columnIndexOfBeginDateReplay)) {
            _tmpBeginDateReplay = null
          } else {
            _tmpBeginDateReplay = _stmt.getText(_columnIndexOfBeginDateReplay)
          }
          val _tmpIsResumable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsResumable).toInt()
          _tmpIsResumable = _tmp_6 != 0
          val _tmpIsAvailable: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsAvailable).toInt()
          _tmpIsAvailable = _tmp_7 != 0
          val _tmpIsMovie: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsMovie).toInt()
          _tmpIsMovie = _tmp_8 != 0
          val _tmpIsUnit: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsUnit).toInt()
          _tmpIsUnit = _tmp_9 != 0
          val _tmpIsAdsDisabled: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsAdsDisabled).toInt()
          _tmpIsAdsDisabled = _tmp_10 != 0
          val _tmpPlayUntil: String?
          if (_stmt.isNull(_columnIndexOfPlayUntil)) {
            _tmpPlayUntil = null
          } else {
            _tmpPlayUntil = _stmt.getText(_columnIndexOfPlayUntil)
          }
          val _tmpCategoryPlayer: String?
          if (_stmt.isNull(_columnIndexOfCategoryPlayer)) {
            _tmpCategoryPlayer = null
          } else {
            _tmpCategoryPlayer = _stmt.getText(_columnIndexOfCategoryPlayer)
          }
          val _tmpIsBookmarked: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsBookmarked).toInt()
          _tmpIsBookmarked = _tmp_11 != 0
          val _tmpIsTrailer: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsTrailer).toInt()
          _tmpIsTrailer = _tmp_12 != 0
          val _tmpIsLoginNeeded: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsLoginNeeded).toInt()
          _tmpIsLoginNeeded = _tmp_13 != 0
          val _tmpEventPath: String?
          if (_stmt.isNull(_columnIndexOfEventPath)) {
            _tmpEventPath = null
          } else {
            _tmpEventPath = _stmt.getText(_columnIndexOfEventPath)
          }
          val _tmpChannelPath: String?
          if (_stmt.isNull(_columnIndexOfChannelPath)) {
            _tmpChannelPath = null
          } else {
            _tmpChannelPath = _stmt.getText(_columnIndexOfChannelPath)
          }
          val _tmpDownloadUploadDate: Long
          _tmpDownloadUploadDate = _stmt.getLong(_columnIndexOfDownloadUploadDate)
          val _tmpDownloadRightEndDate: Long
          _tmpDownloadRightEndDate = _stmt.getLong(_columnIndexOfDownloadRightEndDate)
          val _tmpMarker: String?
          if (_stmt.isNull(_columnIndexOfMarker)) {
            _tmpMarker = null
          } else {
            _tmpMarker = _stmt.getText(_columnIndexOfMarker)
          }
          val _tmpEndDateReplayTime: Long
          // endDateReplayTime is a non-null Long read directly. Unlike endDateReplay, it has no
          // null branch.
          _tmpEndDateReplayTime = _stmt.getLong(_columnIndexOfEndDateReplayTime)
          val _tmpSubCategories: String
          // subCategories is read as one non-null String exactly as it was stored; no splitting or
          // conversion happens here.
          _tmpSubCategories = _stmt.getText(_columnIndexOfSubCategories)
          val _tmpProgramLink: String?
          if (_stmt.isNull(_columnIndexOfProgramLink)) {
            _tmpProgramLink = null
          } else {
            _tmpProgramLink = _stmt.getText(_columnIndexOfProgramLink)
          }
          val _tmpProgramType: String?
          if (_stmt.isNull(_columnIndexOfProgramType)) {
            _tmpProgramType = null
          } else {
            _tmpProgramType = _stmt.getText(_columnIndexOfProgramType)
          }
          val _tmpOffer: String?
          if (_stmt.isNull(_columnIndexOfOffer)) {
            _tmpOffer = null
          } else {
            _tmpOffer = _stmt.getText(_columnIndexOfOffer)
          }
          // The constructor receives all 76 values by position, in the same order as the columns
          // in the insert SQL. Swapping two arguments of the same type, such as two Strings, would
          // still compile but would put the values into the wrong fields.
          _item = VideoOffline(_tmpId,_tmpVideoId,_tmpCastId,_tmpQueuePosition,_tmpTitle,_tmpSubTitle,_tmpBroadcastDate,_tmpBroadcastHoursText,_tmpProgramPath,_tmpChannelUrl,_tmpHasMultipleLanguages,_tmpHasAudioDescription,_tmpHasSubtitles,_tmpCsaCode,_tmpIsLive,_tmpIsSponsored,_tmpIsSample,_tmpShortBroadcastDate,_tmpLabelStamp,_tmpEndDateReplay,_tmpCategory,_tmpDuration,_tmpDurationInSec,_tmpCsa,_tmpDescription,_tmpDirector,_tmpPresenter,_tmpCasting,_tmpReviewers,_tmpProductionYear,_tmpImageMediumSquare,_tmpImageLarge3x4,_tmpImageLarge16x9,_tmpImageXLarge16x9,_tmpProgramImageSquare,_tmpProgramLargeImageSquare,_tmpProgramImageXlargeBackground19x6Url,_tmpProgress,_tmpStartDate,_tmpEndDate,_tmpPercentage,_tmpHeadlineTitle,_tmpSimpleBroadcastDate,_tmpFullBroadcastDate,_tmpRemainingTimeComplete,_tmpCategoryUrl,_tmpSubCategory,_tmpSubCategoryUrl,_tmpBroadcastHours,_tmpPath,_tmpUrlPage,_tmpRecommendationId,_tmpSeason,_tmpEpisode,_tmpSeriesInfo,_tmpBeginDateReplay,_tmpIsResumable,_tmpIsAvailable,_tmpIsMovie,_tmpIsUnit,_tmpIsAdsDisabled,_tmpPlayUntil,_tmpCategoryPlayer,_tmpIsBookmarked,_tmpIsTrailer,_tmpIsLoginNeeded,_tmpEventPath,_tmpChannelPath,_tmpDownloadUploadDate,_tmpDownloadRightEndDate,_tmpMarker,_tmpEndDateReplayTime,_tmpSubCategories,_tmpProgramLink,_tmpProgramType,_tmpOffer)
          // Rows are appended in the order step() returns them, so the list keeps SQLite's row
          // order.
          _result.add(_item)
        }
        // The list is the lambda's value, and createFlow emits it as the next element of the flow.
        _result
      } finally {
        // The statement is closed after every run. The lambda prepares a new one the next time the
        // table changes, so no statement outlives a single emission.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same SQL, table list and mapping as getAllVideoOfflineAsFlowList, so both flows emit
   * equal lists for the same table contents. Each collection of either flow runs its own queries.
   */
  public override fun getAllVideoOffline(): Flow<List<VideoOffline>> {
    // Selects all columns of all rows. The mapping below depends on SELECT * returning every
    // column that VideoOffline needs.
    val _sql: String = "SELECT * FROM videoOffline"
    // false again keeps the query outside a transaction. The array naming videoOffline makes the
    // flow re-query after every change to that table, including the inserts and deletes made by
    // this class.
    return createFlow(__db, false, arrayOf("videoOffline")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally pairs the prepare just above with the close at the end, so every emission
      // releases its statement.
      try {
        // Looking indices up by name costs one search per column on each emission, but it means a
        // change in column order does not break the mapping.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfCastId: Int = getColumnIndexOrThrow(_stmt, "castId")
        val _columnIndexOfQueuePosition: Int = getColumnIndexOrThrow(_stmt, "queuePosition")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
        val _columnIndexOfBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "broadcastDate")
        val _columnIndexOfBroadcastHoursText: Int = getColumnIndexOrThrow(_stmt, "broadcastHoursText")
        val _columnIndexOfProgramPath: Int = getColumnIndexOrThrow(_stmt, "programPath")
        val _columnIndexOfChannelUrl: Int = getColumnIndexOrThrow(_stmt, "channelUrl")
        // The three has-prefixed Boolean columns get their indices here and are decoded further
        // down with the != 0 test.
        val _columnIndexOfHasMultipleLanguages: Int = getColumnIndexOrThrow(_stmt, "hasMultipleLanguages")
        val _columnIndexOfHasAudioDescription: Int = getColumnIndexOrThrow(_stmt, "hasAudioDescription")
        val _columnIndexOfHasSubtitles: Int = getColumnIndexOrThrow(_stmt, "hasSubtitles")
        val _columnIndexOfCsaCode: Int = getColumnIndexOrThrow(_stmt, "csaCode")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "isLive")
        val _columnIndexOfIsSponsored: Int = getColumnIndexOrThrow(_stmt, "isSponsored")
        val _columnIndexOfIsSample: Int = getColumnIndexOrThrow(_stmt, "isSample")
        val _columnIndexOfShortBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "shortBroadcastDate")
        val _columnIndexOfLabelStamp: Int = getColumnIndexOrThrow(_stmt, "labelStamp")
        val _columnIndexOfEndDateReplay: Int = getColumnIndexOrThrow(_stmt, "endDateReplay")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        // duration's index is later used with getLong alone, because bind never writes NULL to
        // this column.
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfDurationInSec: Int = getColumnIndexOrThrow(_stmt, "durationInSec")
        val _columnIndexOfCsa: Int = getColumnIndexOrThrow(_stmt, "csa")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDirector: Int = getColumnIndexOrThrow(_stmt, "director")
        val _columnIndexOfPresenter: Int = getColumnIndexOrThrow(_stmt, "presenter")
        val _columnIndexOfCasting: Int = getColumnIndexOrThrow(_stmt, "casting")
        val _columnIndexOfReviewers: Int = getColumnIndexOrThrow(_stmt, "reviewers")
        val _columnIndexOfProductionYear: Int = getColumnIndexOrThrow(_stmt, "productionYear")
        val _columnIndexOfImageMediumSquare: Int = getColumnIndexOrThrow(_stmt, "imageMediumSquare")
        val _columnIndexOfImageLarge3x4: Int = getColumnIndexOrThrow(_stmt, "imageLarge3x4")
        val _columnIndexOfImageLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageLarge16x9")
        val _columnIndexOfImageXLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageXLarge16x9")
        val _columnIndexOfProgramImageSquare: Int = getColumnIndexOrThrow(_stmt, "programImageSquare")
        val _columnIndexOfProgramLargeImageSquare: Int = getColumnIndexOrThrow(_stmt, "programLargeImageSquare")
        val _columnIndexOfProgramImageXlargeBackground19x6Url: Int = getColumnIndexOrThrow(_stmt, "programImageXlargeBackground19x6Url")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfHeadlineTitle: Int = getColumnIndexOrThrow(_stmt, "headlineTitle")
        val _columnIndexOfSimpleBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "simpleBroadcastDate")
        val _columnIndexOfFullBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "fullBroadcastDate")
        val _columnIndexOfRemainingTimeComplete: Int = getColumnIndexOrThrow(_stmt, "remainingTimeComplete")
        val _columnIndexOfCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "categoryUrl")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "subCategory")
        val _columnIndexOfSubCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "subCategoryUrl")
        val _columnIndexOfBroadcastHours: Int = getColumnIndexOrThrow(_stmt, "broadcastHours")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfUrlPage: Int = getColumnIndexOrThrow(_stmt, "urlPage")
        val _columnIndexOfRecommendationId: Int = getColumnIndexOrThrow(_stmt, "recommendationId")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfSeriesInfo: Int = getColumnIndexOrThrow(_stmt, "seriesInfo")
        val _columnIndexOfBeginDateReplay: Int = getColumnIndexOrThrow(_stmt, "beginDateReplay")
        val _columnIndexOfIsResumable: Int = getColumnIndexOrThrow(_stmt, "isResumable")
        val _columnIndexOfIsAvailable: Int = getColumnIndexOrThrow(_stmt, "isAvailable")
        val _columnIndexOfIsMovie: Int = getColumnIndexOrThrow(_stmt, "isMovie")
        val _columnIndexOfIsUnit: Int = getColumnIndexOrThrow(_stmt, "isUnit")
        val _columnIndexOfIsAdsDisabled: Int = getColumnIndexOrThrow(_stmt, "isAdsDisabled")
        val _columnIndexOfPlayUntil: Int = getColumnIndexOrThrow(_stmt, "playUntil")
        val _columnIndexOfCategoryPlayer: Int = getColumnIndexOrThrow(_stmt, "categoryPlayer")
        val _columnIndexOfIsBookmarked: Int = getColumnIndexOrThrow(_stmt, "isBookmarked")
        val _columnIndexOfIsTrailer: Int = getColumnIndexOrThrow(_stmt, "isTrailer")
        val _columnIndexOfIsLoginNeeded: Int = getColumnIndexOrThrow(_stmt, "isLoginNeeded")
        val _columnIndexOfEventPath: Int = getColumnIndexOrThrow(_stmt, "eventPath")
        val _columnIndexOfChannelPath: Int = getColumnIndexOrThrow(_stmt, "channelPath")
        val _columnIndexOfDownloadUploadDate: Int = getColumnIndexOrThrow(_stmt, "downloadUploadDate")
        val _columnIndexOfDownloadRightEndDate: Int = getColumnIndexOrThrow(_stmt, "downloadRightEndDate")
        val _columnIndexOfMarker: Int = getColumnIndexOrThrow(_stmt, "marker")
        val _columnIndexOfEndDateReplayTime: Int = getColumnIndexOrThrow(_stmt, "endDateReplayTime")
        val _columnIndexOfSubCategories: Int = getColumnIndexOrThrow(_stmt, "subCategories")
        val _columnIndexOfProgramLink: Int = getColumnIndexOrThrow(_stmt, "programLink")
        val _columnIndexOfProgramType: Int = getColumnIndexOrThrow(_stmt, "programType")
        // Once offer is located, all 76 indices are known, and they stay the same for every row of
        // this run.
        val _columnIndexOfOffer: Int = getColumnIndexOrThrow(_stmt, "offer")
        // A fresh list is built for every emission, so a list already handed to a collector is
        // never changed afterwards.
        val _result: MutableList<VideoOffline> = ArrayList<VideoOffline>()
        // The loop runs once per row. If the table is empty, the body never runs and an empty list
        // is emitted.
        while (_stmt.step()) {
          val _item: VideoOffline
          val _tmpId: Int
          // The Int id read here is the same value that getVideoOfflineWithId looks rows up by.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpVideoId: String
          // videoId is the text key that the delete methods and the videoId lookups use, and it is
          // read with no null branch.
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          val _tmpCastId: String?
          if (_stmt.isNull(_columnIndexOfCastId)) {
            _tmpCastId = null
          } else {
            _tmpCastId = _stmt.getText(_columnIndexOfCastId)
          }
          // queuePosition comes back as an Int, but the returned list is not ordered by it, since
          // the query has no ORDER BY.
          val _tmpQueuePosition: Int
          _tmpQueuePosition = _stmt.getLong(_columnIndexOfQueuePosition).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpSubTitle: String?
          if (_stmt.isNull(_columnIndexOfSubTitle)) {
            _tmpSubTitle = null
          } else {
            _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
          }
          val _tmpBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfBroadcastDate)) {
            _tmpBroadcastDate = null
          } else {
            _tmpBroadcastDate = _stmt.getText(_columnIndexOfBroadcastDate)
          }
          val _tmpBroadcastHoursText: String?
          if (_stmt.isNull(_columnIndexOfBroadcastHoursText)) {
            _tmpBroadcastHoursText = null
          } else {
            _tmpBroadcastHoursText = _stmt.getText(_columnIndexOfBroadcastHoursText)
          }
          val _tmpProgramPath: String?
          if (_stmt.isNull(_columnIndexOfProgramPath)) {
            _tmpProgramPath = null
          } else {
            _tmpProgramPath = _stmt.getText(_columnIndexOfProgramPath)
          }
          val _tmpChannelUrl: String?
          if (_stmt.isNull(_columnIndexOfChannelUrl)) {
            _tmpChannelUrl = null
          } else {
            _tmpChannelUrl = _stmt.getText(_columnIndexOfChannelUrl)
          }
          // For hasMultipleLanguages, a stored 0 yields false and a stored 1 yields true.
          val _tmpHasMultipleLanguages: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasMultipleLanguages).toInt()
          _tmpHasMultipleLanguages = _tmp != 0
          val _tmpHasAudioDescription: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfHasAudioDescription).toInt()
          _tmpHasAudioDescription = _tmp_1 != 0
          val _tmpHasSubtitles: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHasSubtitles).toInt()
          _tmpHasSubtitles = _tmp_2 != 0
          val _tmpCsaCode: String?
          if (_stmt.isNull(_columnIndexOfCsaCode)) {
            _tmpCsaCode = null
          } else {
            _tmpCsaCode = _stmt.getText(_columnIndexOfCsaCode)
          }
          // isLive comes back true for any non-zero stored number, though bind only ever writes 0
          // or 1.
          val _tmpIsLive: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsLive).toInt()
          _tmpIsLive = _tmp_3 != 0
          val _tmpIsSponsored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsSponsored).toInt()
          _tmpIsSponsored = _tmp_4 != 0
          val _tmpIsSample: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSample).toInt()
          _tmpIsSample = _tmp_5 != 0
          val _tmpShortBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfShortBroadcastDate)) {
            _tmpShortBroadcastDate = null
          } else {
            _tmpShortBroadcastDate = _stmt.getText(_columnIndexOfShortBroadcastDate)
          }
          val _tmpLabelStamp: String?
          if (_stmt.isNull(_columnIndexOfLabelStamp)) {
            _tmpLabelStamp = null
          } else {
            _tmpLabelStamp = _stmt.getText(_columnIndexOfLabelStamp)
          }
          val _tmpEndDateReplay: String?
          if (_stmt.isNull(_columnIndexOfEndDateReplay)) {
            _tmpEndDateReplay = null
          } else {
            _tmpEndDateReplay = _stmt.getText(_columnIndexOfEndDateReplay)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          // duration keeps its full 64-bit value when read.
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpDurationInSec: Long
          _tmpDurationInSec = _stmt.getLong(_columnIndexOfDurationInSec)
          val _tmpCsa: String?
          if (_stmt.isNull(_columnIndexOfCsa)) {
            _tmpCsa = null
          } else {
            _tmpCsa = _stmt.getText(_columnIndexOfCsa)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpDirector: String?
          if (_stmt.isNull(_columnIndexOfDirector)) {
            _tmpDirector = null
          } else {
            _tmpDirector = _stmt.getText(_columnIndexOfDirector)
          }
          val _tmpPresenter: String?
          if (_stmt.isNull(_columnIndexOfPresenter)) {
            _tmpPresenter = null
          } else {
            _tmpPresenter = _stmt.getText(_columnIndexOfPresenter)
          }
          val _tmpCasting: String?
          if (_stmt.isNull(_columnIndexOfCasting)) {
            _tmpCasting = null
          } else {
            _tmpCasting = _stmt.getText(_columnIndexOfCasting)
          }
          val _tmpReviewers: String?
          if (_stmt.isNull(_columnIndexOfReviewers)) {
            _tmpReviewers = null
          } else {
            _tmpReviewers = _stmt.getText(_columnIndexOfReviewers)
          }
          val _tmpProductionYear: String?
          if (_stmt.isNull(_columnIndexOfProductionYear)) {
            _tmpProductionYear = null
          } else {
            _tmpProductionYear = _stmt.getText(_columnIndexOfProductionYear)
          }
          val _tmpImageMediumSquare: String?
          if (_stmt.isNull(_columnIndexOfImageMediumSquare)) {
            _tmpImageMediumSquare = null
          } else {
            _tmpImageMediumSquare = _stmt.getText(_columnIndexOfImageMediumSquare)
          }
          val _tmpImageLarge3x4: String?
          if (_stmt.isNull(_columnIndexOfImageLarge3x4)) {
            _tmpImageLarge3x4 = null
          } else {
            _tmpImageLarge3x4 = _stmt.getText(_columnIndexOfImageLarge3x4)
          }
          val _tmpImageLarge16x9: String?
          if (_stmt.isNull(_columnIndexOfImageLarge16x9)) {
            _tmpImageLarge16x9 = null
          } else {
            _tmpImageLarge16x9 = _stmt.getText(_columnIndexOfImageLarge16x9)
          }
          val _tmpImageXLarge16x9: String?
          if (_stmt.isNull(_columnIndexOfImageXLarge16x9)) {
            _tmpImageXLarge16x9 = null
          } else {
            _tmpImageXLarge16x9 = _stmt.getText(_columnIndexOfImageXLarge16x9)
          }
          val _tmpProgramImageSquare: String?
          if (_stmt.isNull(_columnIndexOfProgramImageSquare)) {
            _tmpProgramImageSquare = null
          } else {
            _tmpProgramImageSquare = _stmt.getText(_columnIndexOfProgramImageSquare)
          }
          val _tmpProgramLargeImageSquare: String?
          if (_stmt.isNull(_columnIndexOfProgramLargeImageSquare)) {
            _tmpProgramLargeImageSquare = null
          } else {
            _tmpProgramLargeImageSquare = _stmt.getText(_columnIndexOfProgramLargeImageSquare)
          }
          val _tmpProgramImageXlargeBackground19x6Url: String?
          if (_stmt.isNull(_columnIndexOfProgramImageXlargeBackground19x6Url)) {
            _tmpProgramImageXlargeBackground19x6Url = null
          } else {
            _tmpProgramImageXlargeBackground19x6Url = _stmt.getText(_columnIndexOfProgramImageXlargeBackground19x6Url)
          }
          // progress is narrowed to Int. It is read separately from percentage, and neither is
          // computed from the other here.
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpStartDate: Long
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          val _tmpEndDate: Long
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
          // percentage is narrowed to Int as well, and no clamping to a range is applied on the
          // way out.
          val _tmpPercentage: Int
          _tmpPercentage = _stmt.getLong(_columnIndexOfPercentage).toInt()
          val _tmpHeadlineTitle: String?
          if (_stmt.isNull(_columnIndexOfHeadlineTitle)) {
            _tmpHeadlineTitle = null
          } else {
            _tmpHeadlineTitle = _stmt.getText(_columnIndexOfHeadlineTitle)
          }
          val _tmpSimpleBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfSimpleBroadcastDate)) {
            _tmpSimpleBroadcastDate = null
          } else {
            _tmpSimpleBroadcastDate = _stmt.getText(_columnIndexOfSimpleBroadcastDate)
          }
          val _tmpFullBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfFullBroadcastDate)) {
            _tmpFullBroadcastDate = null
          } else {
            _tmpFullBroadcastDate = _stmt.getText(_columnIndexOfFullBroadcastDate)
          }
          val _tmpRemainingTimeComplete: String?
          if (_stmt.isNull(_columnIndexOfRemainingTimeComplete)) {
            _tmpRemainingTimeComplete = null
          } else {
            _tmpRemainingTimeComplete = _stmt.getText(_columnIndexOfRemainingTimeComplete)
          }
          val _tmpCategoryUrl: String?
          if (_stmt.isNull(_columnIndexOfCategoryUrl)) {
            _tmpCategoryUrl = null
          } else {
            _tmpCategoryUrl = _stmt.getText(_columnIndexOfCategoryUrl)
          }
          val _tmpSubCategory: String?
          if (_stmt.isNull(_columnIndexOfSubCategory)) {
            _tmpSubCategory = null
          } else {
            _tmpSubCategory = _stmt.getText(_columnIndexOfSubCategory)
          }
          val _tmpSubCategoryUrl: String?
          if (_stmt.isNull(_columnIndexOfSubCategoryUrl)) {
            _tmpSubCategoryUrl = null
          } else {
            _tmpSubCategoryUrl = _stmt.getText(_columnIndexOfSubCategoryUrl)
          }
          val _tmpBroadcastHours: String?
          if (_stmt.isNull(_columnIndexOfBroadcastHours)) {
            _tmpBroadcastHours = null
          } else {
            _tmpBroadcastHours = _stmt.getText(_columnIndexOfBroadcastHours)
          }
          // path is read as non-null text, as bind stored it at parameter 50.
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpUrlPage: String?
          if (_stmt.isNull(_columnIndexOfUrlPage)) {
            _tmpUrlPage = null
          } else {
            _tmpUrlPage = _stmt.getText(_columnIndexOfUrlPage)
          }
          val _tmpRecommendationId: String?
          if (_stmt.isNull(_columnIndexOfRecommendationId)) {
            _tmpRecommendationId = null
          } else {
            _tmpRecommendationId = _stmt.getText(_columnIndexOfRecommendationId)
          }
          // A non-null season is narrowed to Int after the isNull check: a stored 3 gives season
          // 3, and a stored NULL keeps season null.
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
          val _tmpSeriesInfo: String?
          if (_stmt.isNull(_columnIndexOfSeriesInfo)) {
            _tmpSeriesInfo = null
          } else {
            _tmpSeriesInfo = _stmt.getText(_columnIndexOfSeriesInfo)
          }
          val _tmpBeginDateReplay: String?
          if (_stmt.isNull(_columnIndexOfBeginDateReplay)) {
            _tmpBeginDateReplay = null
          } else {
            _tmpBeginDateReplay = _stmt.getText(_columnIndexOfBeginDateReplay)
          }
          val _tmpIsResumable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsResumable).toInt()
          _tmpIsResumable = _tmp_6 != 0
          // isAvailable is decoded exactly as stored. Nothing here compares dates to decide
          // whether a row is available.
          val _tmpIsAvailable: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsAvailable).toInt()
          _tmpIsAvailable = _tmp_7 != 0
          val _tmpIsMovie: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsMovie).toInt()
          _tmpIsMovie = _tmp_8 != 0
          val _tmpIsUnit: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsUnit).toInt()
          _tmpIsUnit = _tmp_9 != 0
          val _tmpIsAdsDisabled: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsAdsDisabled).toInt()
          _tmpIsAdsDisabled = _tmp_10 != 0
          val _tmpPlayUntil: String?
          if (_stmt.isNull(_columnIndexOfPlayUntil)) {
            _tmpPlayUntil = null
          } else {
            _tmpPlayUntil = _stmt.getText(_columnIndexOfPlayUntil)
          }
          val _tmpCategoryPlayer: String?
          if (_stmt.isNull(_columnIndexOfCategoryPlayer)) {
            _tmpCategoryPlayer = null
          } else {
            _tmpCategoryPlayer = _stmt.getText(_columnIndexOfCategoryPlayer)
          }
          val _tmpIsBookmarked: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsBookmarked).toInt()
          _tmpIsBookmarked = _tmp_11 != 0
          val _tmpIsTrailer: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsTrailer).toInt()
          _tmpIsTrailer = _tmp_12 != 0
          val _tmpIsLoginNeeded: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsLoginNeeded).toInt()
          _tmpIsLoginNeeded = _tmp_13 != 0
          val _tmpEventPath: String?
          if (_stmt.isNull(_columnIndexOfEventPath)) {
            _tmpEventPath = null
          } else {
            _tmpEventPath = _stmt.getText(_columnIndexOfEventPath)
          }
          val _tmpChannelPath: String?
          if (_stmt.isNull(_columnIndexOfChannelPath)) {
            _tmpChannelPath = null
          } else {
            _tmpChannelPath = _stmt.getText(_columnIndexOfChannelPath)
          }
          // downloadUploadDate is returned as the stored Long, with no conversion.
          val _tmpDownloadUploadDate: Long
          _tmpDownloadUploadDate = _stmt.getLong(_columnIndexOfDownloadUploadDate)
          val _tmpDownloadRightEndDate: Long
          _tmpDownloadRightEndDate = _stmt.getLong(_columnIndexOfDownloadRightEndDate)
          val _tmpMarker: String?
          if (_stmt.isNull(_columnIndexOfMarker)) {
            _tmpMarker = null
          } else {
            _tmpMarker = _stmt.getText(_columnIndexOfMarker)
          }
          val _tmpEndDateReplayTime: Long
          _tmpEndDateReplayTime = _stmt.getLong(_columnIndexOfEndDateReplayTime)
          // subCategories is always text in rows written through bind, so no null branch is
          // needed.
          val _tmpSubCategories: String
          _tmpSubCategories = _stmt.getText(_columnIndexOfSubCategories)
          val _tmpProgramLink: String?
          if (_stmt.isNull(_columnIndexOfProgramLink)) {
            _tmpProgramLink = null
          } else {
            _tmpProgramLink = _stmt.getText(_columnIndexOfProgramLink)
          }
          val _tmpProgramType: String?
          if (_stmt.isNull(_columnIndexOfProgramType)) {
            _tmpProgramType = null
          } else {
            _tmpProgramType = _stmt.getText(_columnIndexOfProgramType)
          }
          val _tmpOffer: String?
          if (_stmt.isNull(_columnIndexOfOffer)) {
            _tmpOffer = null
          } else {
            _tmpOffer = _stmt.getText(_columnIndexOfOffer)
          }
          // This is the same positional constructor call as in the other readers. All six reading
          // methods must be changed together when a field is added or reordered.
          _item = VideoOffline(_tmpId,_tmpVideoId,_tmpCastId,_tmpQueuePosition,_tmpTitle,_tmpSubTitle,_tmpBroadcastDate,_tmpBroadcastHoursText,_tmpProgramPath,_tmpChannelUrl,_tmpHasMultipleLanguages,_tmpHasAudioDescription,_tmpHasSubtitles,_tmpCsaCode,_tmpIsLive,_tmpIsSponsored,_tmpIsSample,_tmpShortBroadcastDate,_tmpLabelStamp,_tmpEndDateReplay,_tmpCategory,_tmpDuration,_tmpDurationInSec,_tmpCsa,_tmpDescription,_tmpDirector,_tmpPresenter,_tmpCasting,_tmpReviewers,_tmpProductionYear,_tmpImageMediumSquare,_tmpImageLarge3x4,_tmpImageLarge16x9,_tmpImageXLarge16x9,_tmpProgramImageSquare,_tmpProgramLargeImageSquare,_tmpProgramImageXlargeBackground19x6Url,_tmpProgress,_tmpStartDate,_tmpEndDate,_tmpPercentage,_tmpHeadlineTitle,_tmpSimpleBroadcastDate,_tmpFullBroadcastDate,_tmpRemainingTimeComplete,_tmpCategoryUrl,_tmpSubCategory,_tmpSubCategoryUrl,_tmpBroadcastHours,_tmpPath,_tmpUrlPage,_tmpRecommendationId,_tmpSeason,_tmpEpisode,_tmpSeriesInfo,_tmpBeginDateReplay,_tmpIsResumable,_tmpIsAvailable,_tmpIsMovie,_tmpIsUnit,_tmpIsAdsDisabled,_tmpPlayUntil,_tmpCategoryPlayer,_tmpIsBookmarked,_tmpIsTrailer,_tmpIsLoginNeeded,_tmpEventPath,_tmpChannelPath,_tmpDownloadUploadDate,_tmpDownloadRightEndDate,_tmpMarker,_tmpEndDateReplayTime,_tmpSubCategories,_tmpProgramLink,_tmpProgramType,_tmpOffer)
          // Each row becomes one new VideoOffline. Rows are not merged or filtered after the SQL
          // runs.
          _result.add(_item)
        }
        // The finished list is what this emission of the flow carries.
        _result
      } finally {
        // The statement is released after each emission, before createFlow waits for the next
        // change.
        _stmt.close()
      }
    }
  }

  /**
   * Reads every row once and returns a plain list, blocking the caller until it is done. The true
   * and false arguments ask for a read-only connection without a transaction. Unlike the two flow
   * methods, the result is a snapshot, so later inserts or deletes do not change it.
   */
  public override fun getAllVideoOfflineAsList(): List<VideoOffline> {
    // This is the same query as the flows use, but it runs only once per call.
    val _sql: String = "SELECT * FROM videoOffline"
    // performBlocking returns the lambda's value, the list built below, straight to the caller.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally that belongs to this try closes the statement on both the normal and the
      // failing path.
      try {
        // Each call resolves the indices again against its own freshly prepared statement; nothing
        // is cached between calls.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfCastId: Int = getColumnIndexOrThrow(_stmt, "castId")
        val _columnIndexOfQueuePosition: Int = getColumnIndexOrThrow(_stmt, "queuePosition")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
        val _columnIndexOfBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "broadcastDate")
        val _columnIndexOfBroadcastHoursText: Int = getColumnIndexOrThrow(_stmt, "broadcastHoursText")
        val _columnIndexOfProgramPath: Int = getColumnIndexOrThrow(_stmt, "programPath")
        val _columnIndexOfChannelUrl: Int = getColumnIndexOrThrow(_stmt, "channelUrl")
        val _columnIndexOfHasMultipleLanguages: Int = getColumnIndexOrThrow(_stmt, "hasMultipleLanguages")
        val _columnIndexOfHasAudioDescription: Int = getColumnIndexOrThrow(_stmt, "hasAudioDescription")
        val _columnIndexOfHasSubtitles: Int = getColumnIndexOrThrow(_stmt, "hasSubtitles")
        val _columnIndexOfCsaCode: Int = getColumnIndexOrThrow(_stmt, "csaCode")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "isLive")
        val _columnIndexOfIsSponsored: Int = getColumnIndexOrThrow(_stmt, "isSponsored")
        val _columnIndexOfIsSample: Int = getColumnIndexOrThrow(_stmt, "isSample")
        val _columnIndexOfShortBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "shortBroadcastDate")
        val _columnIndexOfLabelStamp: Int = getColumnIndexOrThrow(_stmt, "labelStamp")
        val _columnIndexOfEndDateReplay: Int = getColumnIndexOrThrow(_stmt, "endDateReplay")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        // duration's index is found once here and then used once per row below.
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfDurationInSec: Int = getColumnIndexOrThrow(_stmt, "durationInSec")
        val _columnIndexOfCsa: Int = getColumnIndexOrThrow(_stmt, "csa")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDirector: Int = getColumnIndexOrThrow(_stmt, "director")
        val _columnIndexOfPresenter: Int = getColumnIndexOrThrow(_stmt, "presenter")
        val _columnIndexOfCasting: Int = getColumnIndexOrThrow(_stmt, "casting")
        val _columnIndexOfReviewers: Int = getColumnIndexOrThrow(_stmt, "reviewers")
        val _columnIndexOfProductionYear: Int = getColumnIndexOrThrow(_stmt, "productionYear")
        val _columnIndexOfImageMediumSquare: Int = getColumnIndexOrThrow(_stmt, "imageMediumSquare")
        val _columnIndexOfImageLarge3x4: Int = getColumnIndexOrThrow(_stmt, "imageLarge3x4")
        val _columnIndexOfImageLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageLarge16x9")
        val _columnIndexOfImageXLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageXLarge16x9")
        val _columnIndexOfProgramImageSquare: Int = getColumnIndexOrThrow(_stmt, "programImageSquare")
        val _columnIndexOfProgramLargeImageSquare: Int = getColumnIndexOrThrow(_stmt, "programLargeImageSquare")
        val _columnIndexOfProgramImageXlargeBackground19x6Url: Int = getColumnIndexOrThrow(_stmt, "programImageXlargeBackground19x6Url")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfHeadlineTitle: Int = getColumnIndexOrThrow(_stmt, "headlineTitle")
        val _columnIndexOfSimpleBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "simpleBroadcastDate")
        val _columnIndexOfFullBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "fullBroadcastDate")
        val _columnIndexOfRemainingTimeComplete: Int = getColumnIndexOrThrow(_stmt, "remainingTimeComplete")
        val _columnIndexOfCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "categoryUrl")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "subCategory")
        val _columnIndexOfSubCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "subCategoryUrl")
        val _columnIndexOfBroadcastHours: Int = getColumnIndexOrThrow(_stmt, "broadcastHours")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfUrlPage: Int = getColumnIndexOrThrow(_stmt, "urlPage")
        val _columnIndexOfRecommendationId: Int = getColumnIndexOrThrow(_stmt, "recommendationId")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfSeriesInfo: Int = getColumnIndexOrThrow(_stmt, "seriesInfo")
        val _columnIndexOfBeginDateReplay: Int = getColumnIndexOrThrow(_stmt, "beginDateReplay")
        val _columnIndexOfIsResumable: Int = getColumnIndexOrThrow(_stmt, "isResumable")
        val _columnIndexOfIsAvailable: Int = getColumnIndexOrThrow(_stmt, "isAvailable")
        val _columnIndexOfIsMovie: Int = getColumnIndexOrThrow(_stmt, "isMovie")
        val _columnIndexOfIsUnit: Int = getColumnIndexOrThrow(_stmt, "isUnit")
        val _columnIndexOfIsAdsDisabled: Int = getColumnIndexOrThrow(_stmt, "isAdsDisabled")
        val _columnIndexOfPlayUntil: Int = getColumnIndexOrThrow(_stmt, "playUntil")
        val _columnIndexOfCategoryPlayer: Int = getColumnIndexOrThrow(_stmt, "categoryPlayer")
        val _columnIndexOfIsBookmarked: Int = getColumnIndexOrThrow(_stmt, "isBookmarked")
        val _columnIndexOfIsTrailer: Int = getColumnIndexOrThrow(_stmt, "isTrailer")
        val _columnIndexOfIsLoginNeeded: Int = getColumnIndexOrThrow(_stmt, "isLoginNeeded")
        val _columnIndexOfEventPath: Int = getColumnIndexOrThrow(_stmt, "eventPath")
        val _columnIndexOfChannelPath: Int = getColumnIndexOrThrow(_stmt, "channelPath")
        val _columnIndexOfDownloadUploadDate: Int = getColumnIndexOrThrow(_stmt, "downloadUploadDate")
        val _columnIndexOfDownloadRightEndDate: Int = getColumnIndexOrThrow(_stmt, "downloadRightEndDate")
        val _columnIndexOfMarker: Int = getColumnIndexOrThrow(_stmt, "marker")
        val _columnIndexOfEndDateReplayTime: Int = getColumnIndexOrThrow(_stmt, "endDateReplayTime")
        val _columnIndexOfSubCategories: Int = getColumnIndexOrThrow(_stmt, "subCategories")
        val _columnIndexOfProgramLink: Int = getColumnIndexOrThrow(_stmt, "programLink")
        val _columnIndexOfProgramType: Int = getColumnIndexOrThrow(_stmt, "programType")
        val _columnIndexOfOffer: Int = getColumnIndexOrThrow(_stmt, "offer")
        // An empty table gives an empty list, so the caller never receives null.
        val _result: MutableList<VideoOffline> = ArrayList<VideoOffline>()
        // Each true from step() means one more row, and the loop ends at the first false.
        while (_stmt.step()) {
          val _item: VideoOffline
          // Narrowing id to Int keeps its value for every id that bind took from an entity's Int
          // property.
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          // videoId must be non-null for the constructor, and bind guarantees text in this column
          // for every row it wrote.
          val _tmpVideoId: String
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          // castId becomes null when the column holds NULL, and otherwise holds the stored text.
          val _tmpCastId: String?
          if (_stmt.isNull(_columnIndexOfCastId)) {
            _tmpCastId = null
          } else {
            _tmpCastId = _stmt.getText(_columnIndexOfCastId)
          }
          val _tmpQueuePosition: Int
          _tmpQueuePosition = _stmt.getLong(_columnIndexOfQueuePosition).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpSubTitle: String?
          if (_stmt.isNull(_columnIndexOfSubTitle)) {
            _tmpSubTitle = null
          } else {
            _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
          }
          val _tmpBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfBroadcastDate)) {
            _tmpBroadcastDate = null
          } else {
            _tmpBroadcastDate = _stmt.getText(_columnIndexOfBroadcastDate)
          }
          val _tmpBroadcastHoursText: String?
          if (_stmt.isNull(_columnIndexOfBroadcastHoursText)) {
            _tmpBroadcastHoursText = null
          } else {
            _tmpBroadcastHoursText = _stmt.getText(_columnIndexOfBroadcastHoursText)
          }
          val _tmpProgramPath: String?
          if (_stmt.isNull(_columnIndexOfProgramPath)) {
            _tmpProgramPath = null
          } else {
            _tmpProgramPath = _stmt.getText(_columnIndexOfProgramPath)
          }
          val _tmpChannelUrl: String?
          if (_stmt.isNull(_columnIndexOfChannelUrl)) {
            _tmpChannelUrl = null
          } else {
            _tmpChannelUrl = _stmt.getText(_columnIndexOfChannelUrl)
          }
          // For hasMultipleLanguages, the Long is narrowed to Int before it is compared with 0.
          val _tmpHasMultipleLanguages: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasMultipleLanguages).toInt()
          _tmpHasMultipleLanguages = _tmp != 0
          val _tmpHasAudioDescription: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfHasAudioDescription).toInt()
          _tmpHasAudioDescription = _tmp_1 != 0
          val _tmpHasSubtitles: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHasSubtitles).toInt()
          _tmpHasSubtitles = _tmp_2 != 0
          val _tmpCsaCode: String?
          if (_stmt.isNull(_columnIndexOfCsaCode)) {
            _tmpCsaCode = null
          } else {
            _tmpCsaCode = _stmt.getText(_columnIndexOfCsaCode)
          }
          val _tmpIsLive: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsLive).toInt()
          _tmpIsLive = _tmp_3 != 0
          val _tmpIsSponsored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsSponsored).toInt()
          _tmpIsSponsored = _tmp_4 != 0
          // isSample is the last of the three Booleans that follow csaCode, and it is decoded the
          // same way.
          val _tmpIsSample: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSample).toInt()
          _tmpIsSample = _tmp_5 != 0
          val _tmpShortBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfShortBroadcastDate)) {
            _tmpShortBroadcastDate = null
          } else {
            _tmpShortBroadcastDate = _stmt.getText(_columnIndexOfShortBroadcastDate)
          }
          val _tmpLabelStamp: String?
          if (_stmt.isNull(_columnIndexOfLabelStamp)) {
            _tmpLabelStamp = null
          } else {
            _tmpLabelStamp = _stmt.getText(_columnIndexOfLabelStamp)
          }
          val _tmpEndDateReplay: String?
          if (_stmt.isNull(_columnIndexOfEndDateReplay)) {
            _tmpEndDateReplay = null
          } else {
            _tmpEndDateReplay = _stmt.getText(_columnIndexOfEndDateReplay)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          // A stored duration of 5400 comes back as 5400L, since no unit conversion is applied.
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          // durationInSec is returned exactly as stored, independent of duration.
          val _tmpDurationInSec: Long
          _tmpDurationInSec = _stmt.getLong(_columnIndexOfDurationInSec)
          val _tmpCsa: String?
          if (_stmt.isNull(_columnIndexOfCsa)) {
            _tmpCsa = null
          } else {
            _tmpCsa = _stmt.getText(_columnIndexOfCsa)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpDirector: String?
          if (_stmt.isNull(_columnIndexOfDirector)) {
            _tmpDirector = null
          } else {
            _tmpDirector = _stmt.getText(_columnIndexOfDirector)
          }
          val _tmpPresenter: String?
          if (_stmt.isNull(_columnIndexOfPresenter)) {
            _tmpPresenter = null
          } else {
            _tmpPresenter = _stmt.getText(_columnIndexOfPresenter)
          }
          val _tmpCasting: String?
          if (_stmt.isNull(_columnIndexOfCasting)) {
            _tmpCasting = null
          } else {
            _tmpCasting = _stmt.getText(_columnIndexOfCasting)
          }
          val _tmpReviewers: String?
          if (_stmt.isNull(_columnIndexOfReviewers)) {
            _tmpReviewers = null
          } else {
            _tmpReviewers = _stmt.getText(_columnIndexOfReviewers)
          }
          val _tmpProductionYear: String?
          if (_stmt.isNull(_columnIndexOfProductionYear)) {
            _tmpProductionYear = null
          } else {
            _tmpProductionYear = _stmt.getText(_columnIndexOfProductionYear)
          }
          val _tmpImageMediumSquare: String?
          if (_stmt.isNull(_columnIndexOfImageMediumSquare)) {
            _tmpImageMediumSquare = null
          } else {
            _tmpImageMediumSquare = _stmt.getText(_columnIndexOfImageMediumSquare)
          }
          val _tmpImageLarge3x4: String?
          if (_stmt.isNull(_columnIndexOfImageLarge3x4)) {
            _tmpImageLarge3x4 = null
          } else {
            _tmpImageLarge3x4 = _stmt.getText(_columnIndexOfImageLarge3x4)
          }
          val _tmpImageLarge16x9: String?
          if (_stmt.isNull(_columnIndexOfImageLarge16x9)) {
            _tmpImageLarge16x9 = null
          } else {
            _tmpImageLarge16x9 = _stmt.getText(_columnIndexOfImageLarge16x9)
          }
          val _tmpImageXLarge16x9: String?
          if (_stmt.isNull(_columnIndexOfImageXLarge16x9)) {
            _tmpImageXLarge16x9 = null
          } else {
            _tmpImageXLarge16x9 = _stmt.getText(_columnIndexOfImageXLarge16x9)
          }
          val _tmpProgramImageSquare: String?
          if (_stmt.isNull(_columnIndexOfProgramImageSquare)) {
            _tmpProgramImageSquare = null
          } else {
            _tmpProgramImageSquare = _stmt.getText(_columnIndexOfProgramImageSquare)
          }
          val _tmpProgramLargeImageSquare: String?
          if (_stmt.isNull(_columnIndexOfProgramLargeImageSquare)) {
            _tmpProgramLargeImageSquare = null
          } else {
            _tmpProgramLargeImageSquare = _stmt.getText(_columnIndexOfProgramLargeImageSquare)
          }
          val _tmpProgramImageXlargeBackground19x6Url: String?
          if (_stmt.isNull(_columnIndexOfProgramImageXlargeBackground19x6Url)) {
            _tmpProgramImageXlargeBackground19x6Url = null
          } else {
            _tmpProgramImageXlargeBackground19x6Url = _stmt.getText(_columnIndexOfProgramImageXlargeBackground19x6Url)
          }
          // progress is narrowed to Int, so a stored 37 reads back as 37.
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          // startDate and endDate are returned as the Longs that bind stored, with no adjustment.
          val _tmpStartDate: Long
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          val _tmpEndDate: Long
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
          val _tmpPercentage: Int
          _tmpPercentage = _stmt.getLong(_columnIndexOfPercentage).toInt()
          val _tmpHeadlineTitle: String?
          if (_stmt.isNull(_columnIndexOfHeadlineTitle)) {
            _tmpHeadlineTitle = null
          } else {
            _tmpHeadlineTitle = _stmt.getText(_columnIndexOfHeadlineTitle)
          }
          val _tmpSimpleBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfSimpleBroadcastDate)) {
            _tmpSimpleBroadcastDate = null
          } else {
            _tmpSimpleBroadcastDate = _stmt.getText(_columnIndexOfSimpleBroadcastDate)
          }
          val _tmpFullBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfFullBroadcastDate)) {
            _tmpFullBroadcastDate = null
          } else {
            _tmpFullBroadcastDate = _stmt.getText(_columnIndexOfFullBroadcastDate)
          }
          val _tmpRemainingTimeComplete: String?
          if (_stmt.isNull(_columnIndexOfRemainingTimeComplete)) {
            _tmpRemainingTimeComplete = null
          } else {
            _tmpRemainingTimeComplete = _stmt.getText(_columnIndexOfRemainingTimeComplete)
          }
          val _tmpCategoryUrl: String?
          if (_stmt.isNull(_columnIndexOfCategoryUrl)) {
            _tmpCategoryUrl = null
          } else {
            _tmpCategoryUrl = _stmt.getText(_columnIndexOfCategoryUrl)
          }
          val _tmpSubCategory: String?
          if (_stmt.isNull(_columnIndexOfSubCategory)) {
            _tmpSubCategory = null
          } else {
            _tmpSubCategory = _stmt.getText(_columnIndexOfSubCategory)
          }
          val _tmpSubCategoryUrl: String?
          if (_stmt.isNull(_columnIndexOfSubCategoryUrl)) {
            _tmpSubCategoryUrl = null
          } else {
            _tmpSubCategoryUrl = _stmt.getText(_columnIndexOfSubCategoryUrl)
          }
          val _tmpBroadcastHours: String?
          if (_stmt.isNull(_columnIndexOfBroadcastHours)) {
            _tmpBroadcastHours = null
          } else {
            _tmpBroadcastHours = _stmt.getText(_columnIndexOfBroadcastHours)
          }
          // path is read as non-null text, with no isNull guard in front of it.
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpUrlPage: String?
          if (_stmt.isNull(_columnIndexOfUrlPage)) {
            _tmpUrlPage = null
          } else {
            _tmpUrlPage = _stmt.getText(_columnIndexOfUrlPage)
          }
          val _tmpRecommendationId: String?
          if (_stmt.isNull(_columnIndexOfRecommendationId)) {
            _tmpRecommendationId = null
          } else {
            _tmpRecommendationId = _stmt.getText(_columnIndexOfRecommendationId)
          }
          // season keeps the difference between NULL and 0: NULL becomes null, and 0 becomes 0.
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          // episode mirrors season, so a missing episode and episode 0 remain distinguishable
          // after loading.
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
          val _tmpSeriesInfo: String?
          if (_stmt.isNull(_columnIndexOfSeriesInfo)) {
            _tmpSeriesInfo = null
          } else {
            _tmpSeriesInfo = _stmt.getText(_columnIndexOfSeriesInfo)
          }
          val _tmpBeginDateReplay: String?
          if (_stmt.isNull(_columnIndexOfBeginDateReplay)) {
            _tmpBeginDateReplay = null
          } else {
            _tmpBeginDateReplay = _stmt.getText(_columnIndexOfBeginDateReplay)
          }
          // isResumable is true for any non-zero stored number.
          val _tmpIsResumable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsResumable).toInt()
          _tmpIsResumable = _tmp_6 != 0
          val _tmpIsAvailable: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsAvailable).toInt()
          _tmpIsAvailable = _tmp_7 != 0
          val _tmpIsMovie: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsMovie).toInt()
          _tmpIsMovie = _tmp_8 != 0
          val _tmpIsUnit: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsUnit).toInt()
          _tmpIsUnit = _tmp_9 != 0
          val _tmpIsAdsDisabled: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsAdsDisabled).toInt()
          _tmpIsAdsDisabled = _tmp_10 != 0
          val _tmpPlayUntil: String?
          if (_stmt.isNull(_columnIndexOfPlayUntil)) {
            _tmpPlayUntil = null
          } else {
            _tmpPlayUntil = _stmt.getText(_columnIndexOfPlayUntil)
          }
          val _tmpCategoryPlayer: String?
          if (_stmt.isNull(_columnIndexOfCategoryPlayer)) {
            _tmpCategoryPlayer = null
          } else {
            _tmpCategoryPlayer = _stmt.getText(_columnIndexOfCategoryPlayer)
          }
          // isBookmarked is decoded from the stored number, so a row saved with true reads back as
          // true.
          val _tmpIsBookmarked: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsBookmarked).toInt()
          _tmpIsBookmarked = _tmp_11 != 0
          val _tmpIsTrailer: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsTrailer).toInt()
          _tmpIsTrailer = _tmp_12 != 0
          val _tmpIsLoginNeeded: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsLoginNeeded).toInt()
          _tmpIsLoginNeeded = _tmp_13 != 0
          val _tmpEventPath: String?
          if (_stmt.isNull(_columnIndexOfEventPath)) {
            _tmpEventPath = null
          } else {
            _tmpEventPath = _stmt.getText(_columnIndexOfEventPath)
          }
          val _tmpChannelPath: String?
          if (_stmt.isNull(_columnIndexOfChannelPath)) {
            _tmpChannelPath = null
          } else {
            _tmpChannelPath = _stmt.getText(_columnIndexOfChannelPath)
          }
          // downloadUploadDate and downloadRightEndDate are read as stored Longs.
          val _tmpDownloadUploadDate: Long
          _tmpDownloadUploadDate = _stmt.getLong(_columnIndexOfDownloadUploadDate)
          val _tmpDownloadRightEndDate: Long
          _tmpDownloadRightEndDate = _stmt.getLong(_columnIndexOfDownloadRightEndDate)
          val _tmpMarker: String?
          if (_stmt.isNull(_columnIndexOfMarker)) {
            _tmpMarker = null
          } else {
            _tmpMarker = _stmt.getText(_columnIndexOfMarker)
          }
          // endDateReplayTime is read as a non-null Long.
          val _tmpEndDateReplayTime: Long
          _tmpEndDateReplayTime = _stmt.getLong(_columnIndexOfEndDateReplayTime)
          // subCategories is read as non-null text.
          val _tmpSubCategories: String
          _tmpSubCategories = _stmt.getText(_columnIndexOfSubCategories)
          val _tmpProgramLink: String?
          if (_stmt.isNull(_columnIndexOfProgramLink)) {
            _tmpProgramLink = null
          } else {
            _tmpProgramLink = _stmt.getText(_columnIndexOfProgramLink)
          }
          val _tmpProgramType: String?
          if (_stmt.isNull(_columnIndexOfProgramType)) {
            _tmpProgramType = null
          } else {
            _tmpProgramType = _stmt.getText(_columnIndexOfProgramType)
          }
          val _tmpOffer: String?
          if (_stmt.isNull(_columnIndexOfOffer)) {
            _tmpOffer = null
          } else {
            _tmpOffer = _stmt.getText(_columnIndexOfOffer)
          }
          // The 76 values go to the constructor in insert-column order, as in every other reader.
          _item = VideoOffline(_tmpId,_tmpVideoId,_tmpCastId,_tmpQueuePosition,_tmpTitle,_tmpSubTitle,_tmpBroadcastDate,_tmpBroadcastHoursText,_tmpProgramPath,_tmpChannelUrl,_tmpHasMultipleLanguages,_tmpHasAudioDescription,_tmpHasSubtitles,_tmpCsaCode,_tmpIsLive,_tmpIsSponsored,_tmpIsSample,_tmpShortBroadcastDate,_tmpLabelStamp,_tmpEndDateReplay,_tmpCategory,_tmpDuration,_tmpDurationInSec,_tmpCsa,_tmpDescription,_tmpDirector,_tmpPresenter,_tmpCasting,_tmpReviewers,_tmpProductionYear,_tmpImageMediumSquare,_tmpImageLarge3x4,_tmpImageLarge16x9,_tmpImageXLarge16x9,_tmpProgramImageSquare,_tmpProgramLargeImageSquare,_tmpProgramImageXlargeBackground19x6Url,_tmpProgress,_tmpStartDate,_tmpEndDate,_tmpPercentage,_tmpHeadlineTitle,_tmpSimpleBroadcastDate,_tmpFullBroadcastDate,_tmpRemainingTimeComplete,_tmpCategoryUrl,_tmpSubCategory,_tmpSubCategoryUrl,_tmpBroadcastHours,_tmpPath,_tmpUrlPage,_tmpRecommendationId,_tmpSeason,_tmpEpisode,_tmpSeriesInfo,_tmpBeginDateReplay,_tmpIsResumable,_tmpIsAvailable,_tmpIsMovie,_tmpIsUnit,_tmpIsAdsDisabled,_tmpPlayUntil,_tmpCategoryPlayer,_tmpIsBookmarked,_tmpIsTrailer,_tmpIsLoginNeeded,_tmpEventPath,_tmpChannelPath,_tmpDownloadUploadDate,_tmpDownloadRightEndDate,_tmpMarker,_tmpEndDateReplayTime,_tmpSubCategories,_tmpProgramLink,_tmpProgramType,_tmpOffer)
          // Each mapped row is added once, in the order SQLite returned it.
          _result.add(_item)
        }
        // The list is returned through performBlocking to the caller.
        _result
      } finally {
        // The statement is closed even if mapping a row throws.
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one row by the integer id column and returns it, or null when no row has that id. It
   * blocks the caller and uses a read-only connection without a transaction. Only the first row
   * that step() returns is mapped, so at most one VideoOffline comes back.
   */
  public override fun getVideoOfflineWithId(id: Int): VideoOffline? {
    // Matches on id, not on videoId; getVideoOfflineWithIdDiffusion is the lookup by the text
    // videoId.
    val _sql: String = "SELECT * FROM videoOffline WHERE videoOffline.id == ?"
    // true, false: a read-only connection with no transaction around the query.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try lets the finally below close the statement on every path out.
      try {
        // A single parameter, so the index stays at 1.
        var _argIndex: Int = 1
        // The Int id is widened to Long for bindLong, so the comparison with the id column is
        // numeric.
        _stmt.bindLong(_argIndex, id.toLong())
        // Indices are resolved after binding. Binding does not change the result columns, so the
        // order of these two steps has no effect.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfCastId: Int = getColumnIndexOrThrow(_stmt, "castId")
        val _columnIndexOfQueuePosition: Int = getColumnIndexOrThrow(_stmt, "queuePosition")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
        val _columnIndexOfBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "broadcastDate")
        val _columnIndexOfBroadcastHoursText: Int = getColumnIndexOrThrow(_stmt, "broadcastHoursText")
        val _columnIndexOfProgramPath: Int = getColumnIndexOrThrow(_stmt, "programPath")
        val _columnIndexOfChannelUrl: Int = getColumnIndexOrThrow(_stmt, "channelUrl")
        val _columnIndexOfHasMultipleLanguages: Int = getColumnIndexOrThrow(_stmt, "hasMultipleLanguages")
        val _columnIndexOfHasAudioDescription: Int = getColumnIndexOrThrow(_stmt, "hasAudioDescription")
        val _columnIndexOfHasSubtitles: Int = getColumnIndexOrThrow(_stmt, "hasSubtitles")
        val _columnIndexOfCsaCode: Int = getColumnIndexOrThrow(_stmt, "csaCode")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "isLive")
        val _columnIndexOfIsSponsored: Int = getColumnIndexOrThrow(_stmt, "isSponsored")
        val _columnIndexOfIsSample: Int = getColumnIndexOrThrow(_stmt, "isSample")
        val _columnIndexOfShortBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "shortBroadcastDate")
        val _columnIndexOfLabelStamp: Int = getColumnIndexOrThrow(_stmt, "labelStamp")
        val _columnIndexOfEndDateReplay: Int = getColumnIndexOrThrow(_stmt, "endDateReplay")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfDurationInSec: Int = getColumnIndexOrThrow(_stmt, "durationInSec")
        val _columnIndexOfCsa: Int = getColumnIndexOrThrow(_stmt, "csa")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDirector: Int = getColumnIndexOrThrow(_stmt, "director")
        val _columnIndexOfPresenter: Int = getColumnIndexOrThrow(_stmt, "presenter")
        val _columnIndexOfCasting: Int = getColumnIndexOrThrow(_stmt, "casting")
        val _columnIndexOfReviewers: Int = getColumnIndexOrThrow(_stmt, "reviewers")
        val _columnIndexOfProductionYear: Int = getColumnIndexOrThrow(_stmt, "productionYear")
        val _columnIndexOfImageMediumSquare: Int = getColumnIndexOrThrow(_stmt, "imageMediumSquare")
        val _columnIndexOfImageLarge3x4: Int = getColumnIndexOrThrow(_stmt, "imageLarge3x4")
        val _columnIndexOfImageLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageLarge16x9")
        val _columnIndexOfImageXLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageXLarge16x9")
        val _columnIndexOfProgramImageSquare: Int = getColumnIndexOrThrow(_stmt, "programImageSquare")
        val _columnIndexOfProgramLargeImageSquare: Int = getColumnIndexOrThrow(_stmt, "programLargeImageSquare")
        val _columnIndexOfProgramImageXlargeBackground19x6Url: Int = getColumnIndexOrThrow(_stmt, "programImageXlargeBackground19x6Url")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfHeadlineTitle: Int = getColumnIndexOrThrow(_stmt, "headlineTitle")
        val _columnIndexOfSimpleBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "simpleBroadcastDate")
        val _columnIndexOfFullBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "fullBroadcastDate")
        val _columnIndexOfRemainingTimeComplete: Int = getColumnIndexOrThrow(_stmt, "remainingTimeComplete")
        val _columnIndexOfCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "categoryUrl")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "subCategory")
        val _columnIndexOfSubCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "subCategoryUrl")
        val _columnIndexOfBroadcastHours: Int = getColumnIndexOrThrow(_stmt, "broadcastHours")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfUrlPage: Int = getColumnIndexOrThrow(_stmt, "urlPage")
        val _columnIndexOfRecommendationId: Int = getColumnIndexOrThrow(_stmt, "recommendationId")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfSeriesInfo: Int = getColumnIndexOrThrow(_stmt, "seriesInfo")
        val _columnIndexOfBeginDateReplay: Int = getColumnIndexOrThrow(_stmt, "beginDateReplay")
        val _columnIndexOfIsResumable: Int = getColumnIndexOrThrow(_stmt, "isResumable")
        val _columnIndexOfIsAvailable: Int = getColumnIndexOrThrow(_stmt, "isAvailable")
        val _columnIndexOfIsMovie: Int = getColumnIndexOrThrow(_stmt, "isMovie")
        val _columnIndexOfIsUnit: Int = getColumnIndexOrThrow(_stmt, "isUnit")
        val _columnIndexOfIsAdsDisabled: Int = getColumnIndexOrThrow(_stmt, "isAdsDisabled")
        val _columnIndexOfPlayUntil: Int = getColumnIndexOrThrow(_stmt, "playUntil")
        val _columnIndexOfCategoryPlayer: Int = getColumnIndexOrThrow(_stmt, "categoryPlayer")
        val _columnIndexOfIsBookmarked: Int = getColumnIndexOrThrow(_stmt, "isBookmarked")
        val _columnIndexOfIsTrailer: Int = getColumnIndexOrThrow(_stmt, "isTrailer")
        val _columnIndexOfIsLoginNeeded: Int = getColumnIndexOrThrow(_stmt, "isLoginNeeded")
        val _columnIndexOfEventPath: Int = getColumnIndexOrThrow(_stmt, "eventPath")
        val _columnIndexOfChannelPath: Int = getColumnIndexOrThrow(_stmt, "channelPath")
        val _columnIndexOfDownloadUploadDate: Int = getColumnIndexOrThrow(_stmt, "downloadUploadDate")
        val _columnIndexOfDownloadRightEndDate: Int = getColumnIndexOrThrow(_stmt, "downloadRightEndDate")
        val _columnIndexOfMarker: Int = getColumnIndexOrThrow(_stmt, "marker")
        val _columnIndexOfEndDateReplayTime: Int = getColumnIndexOrThrow(_stmt, "endDateReplayTime")
        val _columnIndexOfSubCategories: Int = getColumnIndexOrThrow(_stmt, "subCategories")
        val _columnIndexOfProgramLink: Int = getColumnIndexOrThrow(_stmt, "programLink")
        val _columnIndexOfProgramType: Int = getColumnIndexOrThrow(_stmt, "programType")
        val _columnIndexOfOffer: Int = getColumnIndexOrThrow(_stmt, "offer")
        // Declared without a value so that exactly one of the two branches below assigns it.
        val _result: VideoOffline?
        if (_stmt.step()) {
          // run gathers the 76 column reads into one block whose last expression, the constructor
          // call, becomes _result. The block is entered only when step() found a row.
          _result = run {
            // id is read back as an Int, equal to the value that was bound for the lookup.
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            // videoId is read without a null check, as in the list readers.
            val _tmpVideoId: String
            _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
            // castId is null when the column holds NULL.
            val _tmpCastId: String?
            if (_stmt.isNull(_columnIndexOfCastId)) {
              _tmpCastId = null
            } else {
              _tmpCastId = _stmt.getText(_columnIndexOfCastId)
            }
            val _tmpQueuePosition: Int
            _tmpQueuePosition = _stmt.getLong(_columnIndexOfQueuePosition).toInt()
            val _tmpTitle: String?
            if (_stmt.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            }
            val _tmpSubTitle: String?
            if (_stmt.isNull(_columnIndexOfSubTitle)) {
              _tmpSubTitle = null
            } else {
              _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
            }
            val _tmpBroadcastDate: String?
            if (_stmt.isNull(_columnIndexOfBroadcastDate)) {
              _tmpBroadcastDate = null
            } else {
              _tmpBroadcastDate = _stmt.getText(_columnIndexOfBroadcastDate)
            }
            val _tmpBroadcastHoursText: String?
            if (_stmt.isNull(_columnIndexOfBroadcastHoursText)) {
              _tmpBroadcastHoursText = null
            } else {
              _tmpBroadcastHoursText = _stmt.getText(_columnIndexOfBroadcastHoursText)
            }
            val _tmpProgramPath: String?
            if (_stmt.isNull(_columnIndexOfProgramPath)) {
              _tmpProgramPath = null
            } else {
              _tmpProgramPath = _stmt.getText(_columnIndexOfProgramPath)
            }
            val _tmpChannelUrl: String?
            if (_stmt.isNull(_columnIndexOfChannelUrl)) {
              _tmpChannelUrl = null
            } else {
              _tmpChannelUrl = _stmt.getText(_columnIndexOfChannelUrl)
            }
            // hasMultipleLanguages is true for any non-zero stored number.
            val _tmpHasMultipleLanguages: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfHasMultipleLanguages).toInt()
            _tmpHasMultipleLanguages = _tmp != 0
            val _tmpHasAudioDescription: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfHasAudioDescription).toInt()
            _tmpHasAudioDescription = _tmp_1 != 0
            val _tmpHasSubtitles: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfHasSubtitles).toInt()
            _tmpHasSubtitles = _tmp_2 != 0
            val _tmpCsaCode: String?
            if (_stmt.isNull(_columnIndexOfCsaCode)) {
              _tmpCsaCode = null
            } else {
              _tmpCsaCode = _stmt.getText(_columnIndexOfCsaCode)
            }
            val _tmpIsLive: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsLive).toInt()
            _tmpIsLive = _tmp_3 != 0
            val _tmpIsSponsored: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfIsSponsored).toInt()
            _tmpIsSponsored = _tmp_4 != 0
            val _tmpIsSample: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfIsSample).toInt()
            _tmpIsSample = _tmp_5 != 0
            val _tmpShortBroadcastDate: String?
            if (_stmt.isNull(_columnIndexOfShortBroadcastDate)) {
              _tmpShortBroadcastDate = null
            } else {
              _tmpShortBroadcastDate = _stmt.getText(_columnIndexOfShortBroadcastDate)
            }
            val _tmpLabelStamp: String?
            if (_stmt.isNull(_columnIndexOfLabelStamp)) {
              _tmpLabelStamp = null
            } else {
              _tmpLabelStamp = _stmt.getText(_columnIndexOfLabelStamp)
            }
            val _tmpEndDateReplay: String?
            if (_stmt.isNull(_columnIndexOfEndDateReplay)) {
              _tmpEndDateReplay = null
            } else {
              _tmpEndDateReplay = _stmt.getText(_columnIndexOfEndDateReplay)
            }
            val _tmpCategory: String?
            if (_stmt.isNull(_columnIndexOfCategory)) {
              _tmpCategory = null
            } else {
              _tmpCategory = _stmt.getText(_columnIndexOfCategory)
            }
            val _tmpDuration: Long
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
            val _tmpDurationInSec: Long
            _tmpDurationInSec = _stmt.getLong(_columnIndexOfDurationInSec)
            val _tmpCsa: String?
            if (_stmt.isNull(_columnIndexOfCsa)) {
              _tmpCsa = null
            } else {
              _tmpCsa = _stmt.getText(_columnIndexOfCsa)
            }
            val _tmpDescription: String?
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription)
            }
            val _tmpDirector: String?
            if (_stmt.isNull(_columnIndexOfDirector)) {
              _tmpDirector = null
            } else {
              _tmpDirector = _stmt.getText(_columnIndexOfDirector)
            }
            val _tmpPresenter: String?
            if (_stmt.isNull(_columnIndexOfPresenter)) {
              _tmpPresenter = null
            } else {
              _tmpPresenter = _stmt.getText(_columnIndexOfPresenter)
            }
            val _tmpCasting: String?
            if (_stmt.isNull(_columnIndexOfCasting)) {
              _tmpCasting = null
            } else {
              _tmpCasting = _stmt.getText(_columnIndexOfCasting)
            }
            val _tmpReviewers: String?
            if (_stmt.isNull(_columnIndexOfReviewers)) {
              _tmpReviewers = null
            } else {
              _tmpReviewers = _stmt.getText(_columnIndexOfReviewers)
            }
            val _tmpProductionYear: String?
            if (_stmt.isNull(_columnIndexOfProductionYear)) {
              _tmpProductionYear = null
            } else {
              _tmpProductionYear = _stmt.getText(_columnIndexOfProductionYear)
            }
            val _tmpImageMediumSquare: String?
            if (_stmt.isNull(_columnIndexOfImageMediumSquare)) {
              _tmpImageMediumSquare = null
            } else {
              _tmpImageMediumSquare = _stmt.getText(_columnIndexOfImageMediumSquare)
            }
            val _tmpImageLarge3x4: String?
            if (_stmt.isNull(_columnIndexOfImageLarge3x4)) {
              _tmpImageLarge3x4 = null
            } else {
              _tmpImageLarge3x4 = _stmt.getText(_columnIndexOfImageLarge3x4)
            }
            val _tmpImageLarge16x9: String?
            if (_stmt.isNull(_columnIndexOfImageLarge16x9)) {
              _tmpImageLarge16x9 = null
            } else {
              _tmpImageLarge16x9 = _stmt.getText(_columnIndexOfImageLarge16x9)
            }
            val _tmpImageXLarge16x9: String?
            if (_stmt.isNull(_columnIndexOfImageXLarge16x9)) {
              _tmpImageXLarge16x9 = null
            } else {
              _tmpImageXLarge16x9 = _stmt.getText(_columnIndexOfImageXLarge16x9)
            }
            val _tmpProgramImageSquare: String?
            if (_stmt.isNull(_columnIndexOfProgramImageSquare)) {
              _tmpProgramImageSquare = null
            } else {
              _tmpProgramImageSquare = _stmt.getText(_columnIndexOfProgramImageSquare)
            }
            val _tmpProgramLargeImageSquare: String?
            if (_stmt.isNull(_columnIndexOfProgramLargeImageSquare)) {
              _tmpProgramLargeImageSquare = null
            } else {
              _tmpProgramLargeImageSquare = _stmt.getText(_columnIndexOfProgramLargeImageSquare)
            }
            val _tmpProgramImageXlargeBackground19x6Url: String?
            if (_stmt.isNull(_columnIndexOfProgramImageXlargeBackground19x6Url)) {
              _tmpProgramImageXlargeBackground19x6Url = null
            } else {
              _tmpProgramImageXlargeBackground19x6Url = _stmt.getText(_columnIndexOfProgramImageXlargeBackground19x6Url)
            }
            // progress is narrowed from the stored Long to Int.
            val _tmpProgress: Int
            _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
            val _tmpStartDate: Long
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
            val _tmpEndDate: Long
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
            val _tmpPercentage: Int
            _tmpPercentage = _stmt.getLong(_columnIndexOfPercentage).toInt()
            val _tmpHeadlineTitle: String?
            if (_stmt.isNull(_columnIndexOfHeadlineTitle)) {
              _tmpHeadlineTitle = null
            } else {
              _tmpHeadlineTitle = _stmt.getText(_columnIndexOfHeadlineTitle)
            }
            val _tmpSimpleBroadcastDate: String?
            if (_stmt.isNull(_columnIndexOfSimpleBroadcastDate)) {
              _tmpSimpleBroadcastDate = null
            } else {
              _tmpSimpleBroadcastDate = _stmt.getText(_columnIndexOfSimpleBroadcastDate)
            }
            val _tmpFullBroadcastDate: String?
            if (_stmt.isNull(_columnIndexOfFullBroadcastDate)) {
              _tmpFullBroadcastDate = null
            } else {
              _tmpFullBroadcastDate = _stmt.getText(_columnIndexOfFullBroadcastDate)
            }
            val _tmpRemainingTimeComplete: String?
            if (_stmt.isNull(_columnIndexOfRemainingTimeComplete)) {
              _tmpRemainingTimeComplete = null
            } else {
              _tmpRemainingTimeComplete = _stmt.getText(_columnIndexOfRemainingTimeComplete)
            }
            val _tmpCategoryUrl: String?
            if (_stmt.isNull(_columnIndexOfCategoryUrl)) {
              _tmpCategoryUrl = null
            } else {
              _tmpCategoryUrl = _stmt.getText(_columnIndexOfCategoryUrl)
            }
            val _tmpSubCategory: String?
            if (_stmt.isNull(_columnIndexOfSubCategory)) {
              _tmpSubCategory = null
            } else {
              _tmpSubCategory = _stmt.getText(_columnIndexOfSubCategory)
            }
            val _tmpSubCategoryUrl: String?
            if (_stmt.isNull(_columnIndexOfSubCategoryUrl)) {
              _tmpSubCategoryUrl = null
            } else {
              _tmpSubCategoryUrl = _stmt.getText(_columnIndexOfSubCategoryUrl)
            }
            val _tmpBroadcastHours: String?
            if (_stmt.isNull(_columnIndexOfBroadcastHours)) {
              _tmpBroadcastHours = null
            } else {
              _tmpBroadcastHours = _stmt.getText(_columnIndexOfBroadcastHours)
            }
            // path is read as non-null text.
            val _tmpPath: String
            _tmpPath = _stmt.getText(_columnIndexOfPath)
            val _tmpUrlPage: String?
            if (_stmt.isNull(_columnIndexOfUrlPage)) {
              _tmpUrlPage = null
            } else {
              _tmpUrlPage = _stmt.getText(_columnIndexOfUrlPage)
            }
            val _tmpRecommendationId: String?
            if (_stmt.isNull(_columnIndexOfRecommendationId)) {
              _tmpRecommendationId = null
            } else {
              _tmpRecommendationId = _stmt.getText(_columnIndexOfRecommendationId)
            }
            // season stays null for a stored NULL, and otherwise is narrowed to Int.
            val _tmpSeason: Int?
            if (_stmt.isNull(_columnIndexOfSeason)) {
              _tmpSeason = null
            } else {
              _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
            }
            val _tmpEpisode: Int?
            if (_stmt.isNull(_columnIndexOfEpisode)) {
              _tmpEpisode = null
            } else {
              _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
            }
            val _tmpSeriesInfo: String?
            if (_stmt.isNull(_columnIndexOfSeriesInfo)) {
              _tmpSeriesInfo = null
            } else {
              _tmpSeriesInfo = _stmt.getText(_columnIndexOfSeriesInfo)
            }
            val _tmpBeginDateReplay: String?
            if (_stmt.isNull(_columnIndexOfBeginDateReplay)) {
              _tmpBeginDateReplay = null
            } else {
              _tmpBeginDateReplay = _stmt.getText(_columnIndexOfBeginDateReplay)
            }
            // isResumable is decoded with the != 0 test.
            val _tmpIsResumable: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfIsResumable).toInt()
            _tmpIsResumable = _tmp_6 != 0
            val _tmpIsAvailable: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsAvailable).toInt()
            _tmpIsAvailable = _tmp_7 != 0
            val _tmpIsMovie: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsMovie).toInt()
            _tmpIsMovie = _tmp_8 != 0
            val _tmpIsUnit: Boolean
            val _tmp_9: Int
            _tmp_9 = _stmt.getLong(_columnIndexOfIsUnit).toInt()
            _tmpIsUnit = _tmp_9 != 0
            val _tmpIsAdsDisabled: Boolean
            val _tmp_10: Int
            _tmp_10 = _stmt.getLong(_columnIndexOfIsAdsDisabled).toInt()
            _tmpIsAdsDisabled = _tmp_10 != 0
            val _tmpPlayUntil: String?
            if (_stmt.isNull(_columnIndexOfPlayUntil)) {
              _tmpPlayUntil = null
            } else {
              _tmpPlayUntil = _stmt.getText(_columnIndexOfPlayUntil)
            }
            val _tmpCategoryPlayer: String?
            if (_stmt.isNull(_columnIndexOfCategoryPlayer)) {
              _tmpCategoryPlayer = null
            } else {
              _tmpCategoryPlayer = _stmt.getText(_columnIndexOfCategoryPlayer)
            }
            val _tmpIsBookmarked: Boolean
            val _tmp_11: Int
            _tmp_11 = _stmt.getLong(_columnIndexOfIsBookmarked).toInt()
            _tmpIsBookmarked = _tmp_11 != 0
            val _tmpIsTrailer: Boolean
            val _tmp_12: Int
            _tmp_12 = _stmt.getLong(_columnIndexOfIsTrailer).toInt()
            _tmpIsTrailer = _tmp_12 != 0
            val _tmpIsLoginNeeded: Boolean
            val _tmp_13: Int
            _tmp_13 = _stmt.getLong(_columnIndexOfIsLoginNeeded).toInt()
            _tmpIsLoginNeeded = _tmp_13 != 0
            val _tmpEventPath: String?
            if (_stmt.isNull(_columnIndexOfEventPath)) {
              _tmpEventPath = null
            } else {
              _tmpEventPath = _stmt.getText(_columnIndexOfEventPath)
            }
            val _tmpChannelPath: String?
            if (_stmt.isNull(_columnIndexOfChannelPath)) {
              _tmpChannelPath = null
            } else {
              _tmpChannelPath = _stmt.getText(_columnIndexOfChannelPath)
            }
            val _tmpDownloadUploadDate: Long
            _tmpDownloadUploadDate = _stmt.getLong(_columnIndexOfDownloadUploadDate)
            val _tmpDownloadRightEndDate: Long
            _tmpDownloadRightEndDate = _stmt.getLong(_columnIndexOfDownloadRightEndDate)
            val _tmpMarker: String?
            if (_stmt.isNull(_columnIndexOfMarker)) {
              _tmpMarker = null
            } else {
              _tmpMarker = _stmt.getText(_columnIndexOfMarker)
            }
            val _tmpEndDateReplayTime: Long
            _tmpEndDateReplayTime = _stmt.getLong(_columnIndexOfEndDateReplayTime)
            // subCategories is returned exactly as stored.
            val _tmpSubCategories: String
            _tmpSubCategories = _stmt.getText(_columnIndexOfSubCategories)
            val _tmpProgramLink: String?
            if (_stmt.isNull(_columnIndexOfProgramLink)) {
              _tmpProgramLink = null
            } else {
              _tmpProgramLink = _stmt.getText(_columnIndexOfProgramLink)
            }
            val _tmpProgramType: String?
            if (_stmt.isNull(_columnIndexOfProgramType)) {
              _tmpProgramType = null
            } else {
              _tmpProgramType = _stmt.getText(_columnIndexOfProgramType)
            }
            val _tmpOffer: String?
            if (_stmt.isNull(_columnIndexOfOffer)) {
              _tmpOffer = null
            } else {
              _tmpOffer = _stmt.getText(_columnIndexOfOffer)
            }
            // The constructor call is the block's last expression, so the new VideoOffline is what
            // run returns.
            VideoOffline(_tmpId,_tmpVideoId,_tmpCastId,_tmpQueuePosition,_tmpTitle,_tmpSubTitle,_tmpBroadcastDate,_tmpBroadcastHoursText,_tmpProgramPath,_tmpChannelUrl,_tmpHasMultipleLanguages,_tmpHasAudioDescription,_tmpHasSubtitles,_tmpCsaCode,_tmpIsLive,_tmpIsSponsored,_tmpIsSample,_tmpShortBroadcastDate,_tmpLabelStamp,_tmpEndDateReplay,_tmpCategory,_tmpDuration,_tmpDurationInSec,_tmpCsa,_tmpDescription,_tmpDirector,_tmpPresenter,_tmpCasting,_tmpReviewers,_tmpProductionYear,_tmpImageMediumSquare,_tmpImageLarge3x4,_tmpImageLarge16x9,_tmpImageXLarge16x9,_tmpProgramImageSquare,_tmpProgramLargeImageSquare,_tmpProgramImageXlargeBackground19x6Url,_tmpProgress,_tmpStartDate,_tmpEndDate,_tmpPercentage,_tmpHeadlineTitle,_tmpSimpleBroadcastDate,_tmpFullBroadcastDate,_tmpRemainingTimeComplete,_tmpCategoryUrl,_tmpSubCategory,_tmpSubCategoryUrl,_tmpBroadcastHours,_tmpPath,_tmpUrlPage,_tmpRecommendationId,_tmpSeason,_tmpEpisode,_tmpSeriesInfo,_tmpBeginDateReplay,_tmpIsResumable,_tmpIsAvailable,_tmpIsMovie,_tmpIsUnit,_tmpIsAdsDisabled,_tmpPlayUntil,_tmpCategoryPlayer,_tmpIsBookmarked,_tmpIsTrailer,_tmpIsLoginNeeded,_tmpEventPath,_tmpChannelPath,_tmpDownloadUploadDate,_tmpDownloadRightEndDate,_tmpMarker,_tmpEndDateReplayTime,_tmpSubCategories,_tmpProgramLink,_tmpProgramType,_tmpOffer)
          }
        } else {
          // No row has the given id, so the method returns null; a missing row causes no
          // exception.
          _result = null
        }
        // Any further matching rows, if there are any, are never stepped to or read.
        _result
      } finally {
        // The statement is closed whether or not a row was found.
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one row by its text videoId and returns it, or null if none matches. The query has no
   * LIMIT and no ORDER BY, so if several rows share a videoId, only the first one SQLite returns
   * is mapped and the rest are ignored.
   */
  public override fun getVideoOfflineWithIdDiffusion(id: String): VideoOffline? {
    // This is the same condition the two delete methods use, so a row found here is a row those
    // methods would delete.
    val _sql: String = "SELECT * FROM videoOffline WHERE videoOffline.videoId == ?"
    // The read is blocking and read-only, with no transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try ensures the finally closes the statement even when no row matches.
      try {
        // One text argument goes at parameter 1.
        var _argIndex: Int = 1
        // id is bound as text to match the text videoId column.
        _stmt.bindText(_argIndex, id)
        // Indices are looked up by name, as in every reader.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfCastId: Int = getColumnIndexOrThrow(_stmt, "castId")
        val _columnIndexOfQueuePosition: Int = getColumnIndexOrThrow(_stmt, "queuePosition")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
        val _columnIndexOfBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "broadcastDate")
        val _columnIndexOfBroadcastHoursText: Int = getColumnIndexOrThrow(_stmt, "broadcastHoursText")
        val _columnIndexOfProgramPath: Int = getColumnIndexOrThrow(_stmt, "programPath")
        val _columnIndexOfChannelUrl: Int = getColumnIndexOrThrow(_stmt, "channelUrl")
        val _columnIndexOfHasMultipleLanguages: Int = getColumnIndexOrThrow(_stmt, "hasMultipleLanguages")
        val _columnIndexOfHasAudioDescription: Int = getColumnIndexOrThrow(_stmt, "hasAudioDescription")
        val _columnIndexOfHasSubtitles: Int = getColumnIndexOrThrow(_stmt, "hasSubtitles")
        val _columnIndexOfCsaCode: Int = getColumnIndexOrThrow(_stmt, "csaCode")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "isLive")
        val _columnIndexOfIsSponsored: Int = getColumnIndexOrThrow(_stmt, "isSponsored")
        val _columnIndexOfIsSample: Int = getColumnIndexOrThrow(_stmt, "isSample")
        val _columnIndexOfShortBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "shortBroadcastDate")
        val _columnIndexOfLabelStamp: Int = getColumnIndexOrThrow(_stmt, "labelStamp")
        val _columnIndexOfEndDateReplay: Int = getColumnIndexOrThrow(_stmt, "endDateReplay")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfDurationInSec: Int = getColumnIndexOrThrow(_stmt, "durationInSec")
        val _columnIndexOfCsa: Int = getColumnIndexOrThrow(_stmt, "csa")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDirector: Int = getColumnIndexOrThrow(_stmt, "director")
        val _columnIndexOfPresenter: Int = getColumnIndexOrThrow(_stmt, "presenter")
        val _columnIndexOfCasting: Int = getColumnIndexOrThrow(_stmt, "casting")
        val _columnIndexOfReviewers: Int = getColumnIndexOrThrow(_stmt, "reviewers")
        val _columnIndexOfProductionYear: Int = getColumnIndexOrThrow(_stmt, "productionYear")
        val _columnIndexOfImageMediumSquare: Int = getColumnIndexOrThrow(_stmt, "imageMediumSquare")
        val _columnIndexOfImageLarge3x4: Int = getColumnIndexOrThrow(_stmt, "imageLarge3x4")
        val _columnIndexOfImageLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageLarge16x9")
        val _columnIndexOfImageXLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageXLarge16x9")
        val _columnIndexOfProgramImageSquare: Int = getColumnIndexOrThrow(_stmt, "programImageSquare")
        val _columnIndexOfProgramLargeImageSquare: Int = getColumnIndexOrThrow(_stmt, "programLargeImageSquare")
        val _columnIndexOfProgramImageXlargeBackground19x6Url: Int = getColumnIndexOrThrow(_stmt, "programImageXlargeBackground19x6Url")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfHeadlineTitle: Int = getColumnIndexOrThrow(_stmt, "headlineTitle")
        val _columnIndexOfSimpleBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "simpleBroadcastDate")
        val _columnIndexOfFullBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "fullBroadcastDate")
        val _columnIndexOfRemainingTimeComplete: Int = getColumnIndexOrThrow(_stmt, "remainingTimeComplete")
        val _columnIndexOfCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "categoryUrl")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "subCategory")
        val _columnIndexOfSubCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "subCategoryUrl")
        val _columnIndexOfBroadcastHours: Int = getColumnIndexOrThrow(_stmt, "broadcastHours")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfUrlPage: Int = getColumnIndexOrThrow(_stmt, "urlPage")
        val _columnIndexOfRecommendationId: Int = getColumnIndexOrThrow(_stmt, "recommendationId")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfSeriesInfo: Int = getColumnIndexOrThrow(_stmt, "seriesInfo")
        val _columnIndexOfBeginDateReplay: Int = getColumnIndexOrThrow(_stmt, "beginDateReplay")
        val _columnIndexOfIsResumable: Int = getColumnIndexOrThrow(_stmt, "isResumable")
        val _columnIndexOfIsAvailable: Int = getColumnIndexOrThrow(_stmt, "isAvailable")
        val _columnIndexOfIsMovie: Int = getColumnIndexOrThrow(_stmt, "isMovie")
        val _columnIndexOfIsUnit: Int = getColumnIndexOrThrow(_stmt, "isUnit")
        val _columnIndexOfIsAdsDisabled: Int = getColumnIndexOrThrow(_stmt, "isAdsDisabled")
        val _columnIndexOfPlayUntil: Int = getColumnIndexOrThrow(_stmt, "playUntil")
        val _columnIndexOfCategoryPlayer: Int = getColumnIndexOrThrow(_stmt, "categoryPlayer")
        val _columnIndexOfIsBookmarked: Int = getColumnIndexOrThrow(_stmt, "isBookmarked")
        val _columnIndexOfIsTrailer: Int = getColumnIndexOrThrow(_stmt, "isTrailer")
        val _columnIndexOfIsLoginNeeded: Int = getColumnIndexOrThrow(_stmt, "isLoginNeeded")
        val _columnIndexOfEventPath: Int = getColumnIndexOrThrow(_stmt, "eventPath")
        val _columnIndexOfChannelPath: Int = getColumnIndexOrThrow(_stmt, "channelPath")
        val _columnIndexOfDownloadUploadDate: Int = getColumnIndexOrThrow(_stmt, "downloadUploadDate")
        val _columnIndexOfDownloadRightEndDate: Int = getColumnIndexOrThrow(_stmt, "downloadRightEndDate")
        val _columnIndexOfMarker: Int = getColumnIndexOrThrow(_stmt, "marker")
        val _columnIndexOfEndDateReplayTime: Int = getColumnIndexOrThrow(_stmt, "endDateReplayTime")
        val _columnIndexOfSubCategories: Int = getColumnIndexOrThrow(_stmt, "subCategories")
        val _columnIndexOfProgramLink: Int = getColumnIndexOrThrow(_stmt, "programLink")
        val _columnIndexOfProgramType: Int = getColumnIndexOrThrow(_stmt, "programType")
        val _columnIndexOfOffer: Int = getColumnIndexOrThrow(_stmt, "offer")
        // Stays null unless step() finds a matching row.
        val _result: VideoOffline?
        if (_stmt.step()) {
          // The mapping block runs only for the first matching row.
          _result = run {
            // id is narrowed to Int, as in the other readers.
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            // The returned videoId equals the id argument for any row the query matched.
            val _tmpVideoId: String
            _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
            val _tmpCastId: String?
            if (_stmt.isNull(_columnIndexOfCastId)) {
              _tmpCastId = null
            } else {
              _tmpCastId = _stmt.getText(_columnIndexOfCastId)
            }
            val _tmpQueuePosition: Int
            _tmpQueuePosition = _stmt.getLong(_columnIndexOfQueuePosition).toInt()
            val _tmpTitle: String?
            if (_stmt.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            }
            val _tmpSubTitle: String?
            if (_stmt.isNull(_columnIndexOfSubTitle)) {
              _tmpSubTitle = null
            } else {
              _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
            }
            val _tmpBroadcastDate: String?
            if (_stmt.isNull(_columnIndexOfBroadcastDate)) {
              _tmpBroadcastDate = null
            } else {
              _tmpBroadcastDate = _stmt.getText(_columnIndexOfBroadcastDate)
            }
            val _tmpBroadcastHoursText: String?
            if (_stmt.isNull(_columnIndexOfBroadcastHoursText)) {
              _tmpBroadcastHoursText = null
            } else {
              _tmpBroadcastHoursText = _stmt.getText(_columnIndexOfBroadcastHoursText)
            }
            val _tmpProgramPath: String?
            if (_stmt.isNull(_columnIndexOfProgramPath)) {
              _tmpProgramPath = null
            } else {
              _tmpProgramPath = _stmt.getText(_columnIndexOfProgramPath)
            }
            val _tmpChannelUrl: String?
            if (_stmt.isNull(_columnIndexOfChannelUrl)) {
              _tmpChannelUrl = null
            } else {
              _tmpChannelUrl = _stmt.getText(_columnIndexOfChannelUrl)
            }
            // hasMultipleLanguages: 0 gives false, and 1 gives true.
            val _tmpHasMultipleLanguages: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfHasMultipleLanguages).toInt()
            _tmpHasMultipleLanguages = _tmp != 0
            val _tmpHasAudioDescription: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfHasAudioDescription).toInt()
            _tmpHasAudioDescription = _tmp_1 != 0
            val _tmpHasSubtitles: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfHasSubtitles).toInt()
            _tmpHasSubtitles = _tmp_2 != 0
            val _tmpCsaCode: String?
            if (_stmt.isNull(_columnIndexOfCsaCode)) {
              _tmpCsaCode = null
            } else {
              _tmpCsaCode = _stmt.getText(_columnIndexOfCsaCode)
            }
            val _tmpIsLive: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsLive).toInt()
            _tmpIsLive = _tmp_3 != 0
            val _tmpIsSponsored: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfIsSponsored).toInt()
            _tmpIsSponsored = _tmp_4 != 0
            val _tmpIsSample: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfIsSample).toInt()
            _tmpIsSample = _tmp_5 != 0
            val _tmpShortBroadcastDate: String?
            if (_stmt.isNull(_columnIndexOfShortBroadcastDate)) {
              _tmpShortBroadcastDate = null
            } else {
              _tmpShortBroadcastDate = _stmt.getText(_columnIndexOfShortBroadcastDate)
            }
            val _tmpLabelStamp: String?
            if (_stmt.isNull(_columnIndexOfLabelStamp)) {
              _tmpLabelStamp = null
            } else {
              _tmpLabelStamp = _stmt.getText(_columnIndexOfLabelStamp)
            }
            val _tmpEndDateReplay: String?
            if (_stmt.isNull(_columnIndexOfEndDateReplay)) {
              _tmpEndDateReplay = null
            } else {
              _tmpEndDateReplay = _stmt.getText(_columnIndexOfEndDateReplay)
            }
            val _tmpCategory: String?
            if (_stmt.isNull(_columnIndexOfCategory)) {
              _tmpCategory = null
            } else {
              _tmpCategory = _stmt.getText(_columnIndexOfCategory)
            }
            // duration is read as a full Long.
            val _tmpDuration: Long
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
            val _tmpDurationInSec: Long
            _tmpDurationInSec = _stmt.getLong(_columnIndexOfDurationInSec)
            val _tmpCsa: String?
            if (_stmt.isNull(_columnIndexOfCsa)) {
              _tmpCsa = null
            } else {
              _tmpCsa = _stmt.getText(_columnIndexOfCsa)
            }
            val _tmpDescription: String?
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription)
            }
            val _tmpDirector: String?
            if (_stmt.isNull(_columnIndexOfDirector)) {
              _tmpDirector = null
            } else {
              _tmpDirector = _stmt.getText(_columnIndexOfDirector)
            }
            val _tmpPresenter: String?
            if (_stmt.isNull(_columnIndexOfPresenter)) {
              _tmpPresenter = null
            } else {
              _tmpPresenter = _stmt.getText(_columnIndexOfPresenter)
            }
            val _tmpCasting: String?
            if (_stmt.isNull(_columnIndexOfCasting)) {
              _tmpCasting = null
            } else {
              _tmpCasting = _stmt.getText(_columnIndexOfCasting)
            }
            val _tmpReviewers: String?
            if (_stmt.isNull(_columnIndexOfReviewers)) {
              _tmpReviewers = null
            } else {
              _tmpReviewers = _stmt.getText(_columnIndexOfReviewers)
            }
            val _tmpProductionYear: String?
            if (_stmt.isNull(_columnIndexOfProductionYear)) {
              _tmpProductionYear = null
            } else {
              _tmpProductionYear = _stmt.getText(_columnIndexOfProductionYear)
            }
            val _tmpImageMediumSquare: String?
            if (_stmt.isNull(_columnIndexOfImageMediumSquare)) {
              _tmpImageMediumSquare = null
            } else {
              _tmpImageMediumSquare = _stmt.getText(_columnIndexOfImageMediumSquare)
            }
            val _tmpImageLarge3x4: String?
            if (_stmt.isNull(_columnIndexOfImageLarge3x4)) {
              _tmpImageLarge3x4 = null
            } else {
              _tmpImageLarge3x4 = _stmt.getText(_columnIndexOfImageLarge3x4)
            }
            val _tmpImageLarge16x9: String?
            if (_stmt.isNull(_columnIndexOfImageLarge16x9)) {
              _tmpImageLarge16x9 = null
            } else {
              _tmpImageLarge16x9 = _stmt.getText(_columnIndexOfImageLarge16x9)
            }
            val _tmpImageXLarge16x9: String?
            if (_stmt.isNull(_columnIndexOfImageXLarge16x9)) {
              _tmpImageXLarge16x9 = null
            } else {
              _tmpImageXLarge16x9 = _stmt.getText(_columnIndexOfImageXLarge16x9)
            }
            val _tmpProgramImageSquare: String?
            if (_stmt.isNull(_columnIndexOfProgramImageSquare)) {
              _tmpProgramImageSquare = null
            } else {
              _tmpProgramImageSquare = _stmt.getText(_columnIndexOfProgramImageSquare)
            }
            val _tmpProgramLargeImageSquare: String?
            if (_stmt.isNull(_columnIndexOfProgramLargeImageSquare)) {
              _tmpProgramLargeImageSquare = null
            } else {
              _tmpProgramLargeImageSquare = _stmt.getText(_columnIndexOfProgramLargeImageSquare)
            }
            val _tmpProgramImageXlargeBackground19x6Url: String?
            if (_stmt.isNull(_columnIndexOfProgramImageXlargeBackground19x6Url)) {
              _tmpProgramImageXlargeBackground19x6Url = null
            } else {
              _tmpProgramImageXlargeBackground19x6Url = _stmt.getText(_columnIndexOfProgramImageXlargeBackground19x6Url)
            }
            val _tmpProgress: Int
            _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
            val _tmpStartDate: Long
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
            val _tmpEndDate: Long
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
            val _tmpPercentage: Int
            _tmpPercentage = _stmt.getLong(_columnIndexOfPercentage).toInt()
            val _tmpHeadlineTitle: String?
            if (_stmt.isNull(_columnIndexOfHeadlineTitle)) {
              _tmpHeadlineTitle = null
            } else {
              _tmpHeadlineTitle = _stmt.getText(_columnIndexOfHeadlineTitle)
            }
            val _tmpSimpleBroadcastDate: String?
            if (_stmt.isNull(_columnIndexOfSimpleBroadcastDate)) {
              _tmpSimpleBroadcastDate = null
            } else {
              _tmpSimpleBroadcastDate = _stmt.getText(_columnIndexOfSimpleBroadcastDate)
            }
            val _tmpFullBroadcastDate: String?
            if (_stmt.isNull(_columnIndexOfFullBroadcastDate)) {
              _tmpFullBroadcastDate = null
            } else {
              _tmpFullBroadcastDate = _stmt.getText(_columnIndexOfFullBroadcastDate)
            }
            val _tmpRemainingTimeComplete: String?
            if (_stmt.isNull(_columnIndexOfRemainingTimeComplete)) {
              _tmpRemainingTimeComplete = null
            } else {
              _tmpRemainingTimeComplete = _stmt.getText(_columnIndexOfRemainingTimeComplete)
            }
            val _tmpCategoryUrl: String?
            if (_stmt.isNull(_columnIndexOfCategoryUrl)) {
              _tmpCategoryUrl = null
            } else {
              _tmpCategoryUrl = _stmt.getText(_columnIndexOfCategoryUrl)
            }
            val _tmpSubCategory: String?
            if (_stmt.isNull(_columnIndexOfSubCategory)) {
              _tmpSubCategory = null
            } else {
              _tmpSubCategory = _stmt.getText(_columnIndexOfSubCategory)
            }
            val _tmpSubCategoryUrl: String?
            if (_stmt.isNull(_columnIndexOfSubCategoryUrl)) {
              _tmpSubCategoryUrl = null
            } else {
              _tmpSubCategoryUrl = _stmt.getText(_columnIndexOfSubCategoryUrl)
            }
            val _tmpBroadcastHours: String?
            if (_stmt.isNull(_columnIndexOfBroadcastHours)) {
              _tmpBroadcastHours = null
            } else {
              _tmpBroadcastHours = _stmt.getText(_columnIndexOfBroadcastHours)
            }
            // path is non-null text.
            val _tmpPath: String
            _tmpPath = _stmt.getText(_columnIndexOfPath)
            val _tmpUrlPage: String?
            if (_stmt.isNull(_columnIndexOfUrlPage)) {
              _tmpUrlPage = null
            } else {
              _tmpUrlPage = _stmt.getText(_columnIndexOfUrlPage)
            }
            val _tmpRecommendationId: String?
            if (_stmt.isNull(_columnIndexOfRecommendationId)) {
              _tmpRecommendationId = null
            } else {
              _tmpRecommendationId = _stmt.getText(_columnIndexOfRecommendationId)
            }
            // A NULL season stays null; a stored 1 gives 1.
            val _tmpSeason: Int?
            if (_stmt.isNull(_columnIndexOfSeason)) {
              _tmpSeason = null
            } else {
              _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
            }
            // A NULL episode stays null, so it is not confused with episode 0.
            val _tmpEpisode: Int?
            if (_stmt.isNull(_columnIndexOfEpisode)) {
              _tmpEpisode = null
            } else {
              _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
            }
            val _tmpSeriesInfo: String?
            if (_stmt.isNull(_columnIndexOfSeriesInfo)) {
              _tmpSeriesInfo = null
            } else {
              _tmpSeriesInfo = _stmt.getText(_columnIndexOfSeriesInfo)
            }
            val _tmpBeginDateReplay: String?
            if (_stmt.isNull(_columnIndexOfBeginDateReplay)) {
              _tmpBeginDateReplay = null
            } else {
              _tmpBeginDateReplay = _stmt.getText(_columnIndexOfBeginDateReplay)
            }
            // isResumable is decoded with the non-zero test.
            val _tmpIsResumable: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfIsResumable).toInt()
            _tmpIsResumable = _tmp_6 != 0
            val _tmpIsAvailable: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsAvailable).toInt()
            _tmpIsAvailable = _tmp_7 != 0
            val _tmpIsMovie: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsMovie).toInt()
            _tmpIsMovie = _tmp_8 != 0
            val _tmpIsUnit: Boolean
            val _tmp_9: Int
            _tmp_9 = _stmt.getLong(_columnIndexOfIsUnit).toInt()
            _tmpIsUnit = _tmp_9 != 0
            val _tmpIsAdsDisabled: Boolean
            val _tmp_10: Int
            _tmp_10 = _stmt.getLong(_columnIndexOfIsAdsDisabled).toInt()
            _tmpIsAdsDisabled = _tmp_10 != 0
            val _tmpPlayUntil: String?
            if (_stmt.isNull(_columnIndexOfPlayUntil)) {
              _tmpPlayUntil = null
            } else {
              _tmpPlayUntil = _stmt.getText(_columnIndexOfPlayUntil)
            }
            val _tmpCategoryPlayer: String?
            if (_stmt.isNull(_columnIndexOfCategoryPlayer)) {
              _tmpCategoryPlayer = null
            } else {
              _tmpCategoryPlayer = _stmt.getText(_columnIndexOfCategoryPlayer)
            }
            val _tmpIsBookmarked: Boolean
            val _tmp_11: Int
            _tmp_11 = _stmt.getLong(_columnIndexOfIsBookmarked).toInt()
            _tmpIsBookmarked = _tmp_11 != 0
            val _tmpIsTrailer: Boolean
            val _tmp_12: Int
            _tmp_12 = _stmt.getLong(_columnIndexOfIsTrailer).toInt()
            _tmpIsTrailer = _tmp_12 != 0
            val _tmpIsLoginNeeded: Boolean
            val _tmp_13: Int
            _tmp_13 = _stmt.getLong(_columnIndexOfIsLoginNeeded).toInt()
            _tmpIsLoginNeeded = _tmp_13 != 0
            val _tmpEventPath: String?
            if (_stmt.isNull(_columnIndexOfEventPath)) {
              _tmpEventPath = null
            } else {
              _tmpEventPath = _stmt.getText(_columnIndexOfEventPath)
            }
            val _tmpChannelPath: String?
            if (_stmt.isNull(_columnIndexOfChannelPath)) {
              _tmpChannelPath = null
            } else {
              _tmpChannelPath = _stmt.getText(_columnIndexOfChannelPath)
            }
            // downloadUploadDate is read as a stored Long.
            val _tmpDownloadUploadDate: Long
            _tmpDownloadUploadDate = _stmt.getLong(_columnIndexOfDownloadUploadDate)
            // downloadRightEndDate is read as a stored Long with no conversion.
            val _tmpDownloadRightEndDate: Long
            _tmpDownloadRightEndDate = _stmt.getLong(_columnIndexOfDownloadRightEndDate)
            val _tmpMarker: String?
            if (_stmt.isNull(_columnIndexOfMarker)) {
              _tmpMarker = null
            } else {
              _tmpMarker = _stmt.getText(_columnIndexOfMarker)
            }
            // endDateReplayTime is a non-null Long.
            val _tmpEndDateReplayTime: Long
            _tmpEndDateReplayTime = _stmt.getLong(_columnIndexOfEndDateReplayTime)
            // subCategories is non-null text.
            val _tmpSubCategories: String
            _tmpSubCategories = _stmt.getText(_columnIndexOfSubCategories)
            val _tmpProgramLink: String?
            if (_stmt.isNull(_columnIndexOfProgramLink)) {
              _tmpProgramLink = null
            } else {
              _tmpProgramLink = _stmt.getText(_columnIndexOfProgramLink)
            }
            val _tmpProgramType: String?
            if (_stmt.isNull(_columnIndexOfProgramType)) {
              _tmpProgramType = null
            } else {
              _tmpProgramType = _stmt.getText(_columnIndexOfProgramType)
            }
            val _tmpOffer: String?
            if (_stmt.isNull(_columnIndexOfOffer)) {
              _tmpOffer = null
            } else {
              _tmpOffer = _stmt.getText(_columnIndexOfOffer)
            }
            // The block's value, the constructor call, becomes _result.
            VideoOffline(_tmpId,_tmpVideoId,_tmpCastId,_tmpQueuePosition,_tmpTitle,_tmpSubTitle,_tmpBroadcastDate,_tmpBroadcastHoursText,_tmpProgramPath,_tmpChannelUrl,_tmpHasMultipleLanguages,_tmpHasAudioDescription,_tmpHasSubtitles,_tmpCsaCode,_tmpIsLive,_tmpIsSponsored,_tmpIsSample,_tmpShortBroadcastDate,_tmpLabelStamp,_tmpEndDateReplay,_tmpCategory,_tmpDuration,_tmpDurationInSec,_tmpCsa,_tmpDescription,_tmpDirector,_tmpPresenter,_tmpCasting,_tmpReviewers,_tmpProductionYear,_tmpImageMediumSquare,_tmpImageLarge3x4,_tmpImageLarge16x9,_tmpImageXLarge16x9,_tmpProgramImageSquare,_tmpProgramLargeImageSquare,_tmpProgramImageXlargeBackground19x6Url,_tmpProgress,_tmpStartDate,_tmpEndDate,_tmpPercentage,_tmpHeadlineTitle,_tmpSimpleBroadcastDate,_tmpFullBroadcastDate,_tmpRemainingTimeComplete,_tmpCategoryUrl,_tmpSubCategory,_tmpSubCategoryUrl,_tmpBroadcastHours,_tmpPath,_tmpUrlPage,_tmpRecommendationId,_tmpSeason,_tmpEpisode,_tmpSeriesInfo,_tmpBeginDateReplay,_tmpIsResumable,_tmpIsAvailable,_tmpIsMovie,_tmpIsUnit,_tmpIsAdsDisabled,_tmpPlayUntil,_tmpCategoryPlayer,_tmpIsBookmarked,_tmpIsTrailer,_tmpIsLoginNeeded,_tmpEventPath,_tmpChannelPath,_tmpDownloadUploadDate,_tmpDownloadRightEndDate,_tmpMarker,_tmpEndDateReplayTime,_tmpSubCategories,_tmpProgramLink,_tmpProgramType,_tmpOffer)
          }
        } else {
          // No row has this videoId, so null is returned.
          _result = null
        }
        // The result is either the first matching row or null.
        _result
      } finally {
        // The statement is released on every path.
        _stmt.close()
      }
    }
  }

  /**
   * Loads every row whose videoId is in ids, blocking the caller on a read-only connection without
   * a transaction. The SQL is built on each call because the number of placeholders depends on the
   * size of the list.
   */
  public override fun getAllVideoOfflineWithIds(ids: List<String>): List<VideoOffline> {
    // A new builder on each call ensures SQL built for one list size is never reused for another.
    val _stringBuilder: StringBuilder = StringBuilder()
    // The IN clause is left open here and closed once the placeholders are added.
    _stringBuilder.append("SELECT * FROM videoOffline WHERE videoId IN (")
    // The size is read once and used as the placeholder count. The binding loop below walks the
    // same list, so the two agree as long as the list does not change in between.
    val _inputSize: Int = ids.size
    // appendPlaceholders writes that many question marks separated by commas; for three ids the
    // SQL becomes SELECT * FROM videoOffline WHERE videoId IN (?,?,?) followed by a space.
    appendPlaceholders(_stringBuilder, _inputSize)
    // Closes the list. With an empty ids list the clause becomes IN (), which SQLite accepts and
    // which matches no row, so the method returns an empty list.
    _stringBuilder.append(") ")
    // The finished SQL is fixed before performBlocking runs, so the lambda only prepares and
    // executes it.
    val _sql: String = _stringBuilder.toString()
    // true, false: a read-only connection with no transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try keeps the finally's close on every path, including a failure while binding.
      try {
        // Parameter numbering starts at 1 and rises by one for each id.
        var _argIndex: Int = 1
        // ids are bound in list order, so the id at list position i fills parameter i + 1; for a
        // two-element list, the first id fills parameter 1 and the second fills parameter 2.
        for (_item: String in ids) {
          // Each id is bound as text to match the videoId column. Duplicate ids only repeat a
          // value inside the IN list and do not duplicate rows in the result.
          _stmt.bindText(_argIndex, _item)
          // After the loop, _argIndex is one past the last bound parameter, equal to the list size
          // plus one.
          _argIndex++
        }
        // Indices are looked up by name after binding, as in the single-row lookups.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfCastId: Int = getColumnIndexOrThrow(_stmt, "castId")
        val _columnIndexOfQueuePosition: Int = getColumnIndexOrThrow(_stmt, "queuePosition")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
        val _columnIndexOfBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "broadcastDate")
        val _columnIndexOfBroadcastHoursText: Int = getColumnIndexOrThrow(_stmt, "broadcastHoursText")
        val _columnIndexOfProgramPath: Int = getColumnIndexOrThrow(_stmt, "programPath")
        val _columnIndexOfChannelUrl: Int = getColumnIndexOrThrow(_stmt, "channelUrl")
        val _columnIndexOfHasMultipleLanguages: Int = getColumnIndexOrThrow(_stmt, "hasMultipleLanguages")
        val _columnIndexOfHasAudioDescription: Int = getColumnIndexOrThrow(_stmt, "hasAudioDescription")
        val _columnIndexOfHasSubtitles: Int = getColumnIndexOrThrow(_stmt, "hasSubtitles")
        val _columnIndexOfCsaCode: Int = getColumnIndexOrThrow(_stmt, "csaCode")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "isLive")
        val _columnIndexOfIsSponsored: Int = getColumnIndexOrThrow(_stmt, "isSponsored")
        val _columnIndexOfIsSample: Int = getColumnIndexOrThrow(_stmt, "isSample")
        val _columnIndexOfShortBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "shortBroadcastDate")
        val _columnIndexOfLabelStamp: Int = getColumnIndexOrThrow(_stmt, "labelStamp")
        val _columnIndexOfEndDateReplay: Int = getColumnIndexOrThrow(_stmt, "endDateReplay")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfDurationInSec: Int = getColumnIndexOrThrow(_stmt, "durationInSec")
        val _columnIndexOfCsa: Int = getColumnIndexOrThrow(_stmt, "csa")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDirector: Int = getColumnIndexOrThrow(_stmt, "director")
        val _columnIndexOfPresenter: Int = getColumnIndexOrThrow(_stmt, "presenter")
        val _columnIndexOfCasting: Int = getColumnIndexOrThrow(_stmt, "casting")
        val _columnIndexOfReviewers: Int = getColumnIndexOrThrow(_stmt, "reviewers")
        val _columnIndexOfProductionYear: Int = getColumnIndexOrThrow(_stmt, "productionYear")
        val _columnIndexOfImageMediumSquare: Int = getColumnIndexOrThrow(_stmt, "imageMediumSquare")
        val _columnIndexOfImageLarge3x4: Int = getColumnIndexOrThrow(_stmt, "imageLarge3x4")
        val _columnIndexOfImageLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageLarge16x9")
        val _columnIndexOfImageXLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageXLarge16x9")
        val _columnIndexOfProgramImageSquare: Int = getColumnIndexOrThrow(_stmt, "programImageSquare")
        val _columnIndexOfProgramLargeImageSquare: Int = getColumnIndexOrThrow(_stmt, "programLargeImageSquare")
        val _columnIndexOfProgramImageXlargeBackground19x6Url: Int = getColumnIndexOrThrow(_stmt, "programImageXlargeBackground19x6Url")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfHeadlineTitle: Int = getColumnIndexOrThrow(_stmt, "headlineTitle")
        val _columnIndexOfSimpleBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "simpleBroadcastDate")
        val _columnIndexOfFullBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "fullBroadcastDate")
        val _columnIndexOfRemainingTimeComplete: Int = getColumnIndexOrThrow(_stmt, "remainingTimeComplete")
        val _columnIndexOfCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "categoryUrl")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "subCategory")
        val _columnIndexOfSubCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "subCategoryUrl")
        val _columnIndexOfBroadcastHours: Int = getColumnIndexOrThrow(_stmt, "broadcastHours")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfUrlPage: Int = getColumnIndexOrThrow(_stmt, "urlPage")
        val _columnIndexOfRecommendationId: Int = getColumnIndexOrThrow(_stmt, "recommendationId")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfSeriesInfo: Int = getColumnIndexOrThrow(_stmt, "seriesInfo")
        val _columnIndexOfBeginDateReplay: Int = getColumnIndexOrThrow(_stmt, "beginDateReplay")
        val _columnIndexOfIsResumable: Int = getColumnIndexOrThrow(_stmt, "isResumable")
        val _columnIndexOfIsAvailable: Int = getColumnIndexOrThrow(_stmt, "isAvailable")
        val _columnIndexOfIsMovie: Int = getColumnIndexOrThrow(_stmt, "isMovie")
        val _columnIndexOfIsUnit: Int = getColumnIndexOrThrow(_stmt, "isUnit")
        val _columnIndexOfIsAdsDisabled: Int = getColumnIndexOrThrow(_stmt, "isAdsDisabled")
        val _columnIndexOfPlayUntil: Int = getColumnIndexOrThrow(_stmt, "playUntil")
        val _columnIndexOfCategoryPlayer: Int = getColumnIndexOrThrow(_stmt, "categoryPlayer")
        val _columnIndexOfIsBookmarked: Int = getColumnIndexOrThrow(_stmt, "isBookmarked")
        val _columnIndexOfIsTrailer: Int = getColumnIndexOrThrow(_stmt, "isTrailer")
        val _columnIndexOfIsLoginNeeded: Int = getColumnIndexOrThrow(_stmt, "isLoginNeeded")
        val _columnIndexOfEventPath: Int = getColumnIndexOrThrow(_stmt, "eventPath")
        val _columnIndexOfChannelPath: Int = getColumnIndexOrThrow(_stmt, "channelPath")
        val _columnIndexOfDownloadUploadDate: Int = getColumnIndexOrThrow(_stmt, "downloadUploadDate")
        val _columnIndexOfDownloadRightEndDate: Int = getColumnIndexOrThrow(_stmt, "downloadRightEndDate")
        val _columnIndexOfMarker: Int = getColumnIndexOrThrow(_stmt, "marker")
        val _columnIndexOfEndDateReplayTime: Int = getColumnIndexOrThrow(_stmt, "endDateReplayTime")
        val _columnIndexOfSubCategories: Int = getColumnIndexOrThrow(_stmt, "subCategories")
        val _columnIndexOfProgramLink: Int = getColumnIndexOrThrow(_stmt, "programLink")
        val _columnIndexOfProgramType: Int = getColumnIndexOrThrow(_stmt, "programType")
        val _columnIndexOfOffer: Int = getColumnIndexOrThrow(_stmt, "offer")
        // Rows come back in SQLite's order, not in the order of ids, and ids with no matching row
        // are simply absent. Callers that need the list in ids order must sort it themselves.
        val _result: MutableList<VideoOffline> = ArrayList<VideoOffline>()
        // The loop runs once per matching row. If nothing matches, the list stays empty.
        while (_stmt.step()) {
          // Named _item_1 so that it does not clash with the _item used by the binding loop above.
          val _item_1: VideoOffline
          // id is narrowed to Int, as in the other readers.
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          // The videoId read here is one of the values passed in ids.
          val _tmpVideoId: String
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          val _tmpCastId: String?
          if (_stmt.isNull(_columnIndexOfCastId)) {
            _tmpCastId = null
          } else {
            _tmpCastId = _stmt.getText(_columnIndexOfCastId)
          }
          val _tmpQueuePosition: Int
          _tmpQueuePosition = _stmt.getLong(_columnIndexOfQueuePosition).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpSubTitle: String?
          if (_stmt.isNull(_columnIndexOfSubTitle)) {
            _tmpSubTitle = null
          } else {
            _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
          }
          val _tmpBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfBroadcastDate)) {
            _tmpBroadcastDate = null
          } else {
            _tmpBroadcastDate = _stmt.getText(_columnIndexOfBroadcastDate)
          }
          val _tmpBroadcastHoursText: String?
          if (_stmt.isNull(_columnIndexOfBroadcastHoursText)) {
            _tmpBroadcastHoursText = null
          } else {
            _tmpBroadcastHoursText = _stmt.getText(_columnIndexOfBroadcastHoursText)
          }
          val _tmpProgramPath: String?
          if (_stmt.isNull(_columnIndexOfProgramPath)) {
            _tmpProgramPath = null
          } else {
            _tmpProgramPath = _stmt.getText(_columnIndexOfProgramPath)
          }
          val _tmpChannelUrl: String?
          if (_stmt.isNull(_columnIndexOfChannelUrl)) {
            _tmpChannelUrl = null
          } else {
            _tmpChannelUrl = _stmt.getText(_columnIndexOfChannelUrl)
          }
          // hasMultipleLanguages is true for any non-zero stored number.
          val _tmpHasMultipleLanguages: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasMultipleLanguages).toInt()
          _tmpHasMultipleLanguages = _tmp != 0
          val _tmpHasAudioDescription: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfHasAudioDescription).toInt()
          _tmpHasAudioDescription = _tmp_1 != 0
          val _tmpHasSubtitles: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHasSubtitles).toInt()
          _tmpHasSubtitles = _tmp_2 != 0
          val _tmpCsaCode: String?
          if (_stmt.isNull(_columnIndexOfCsaCode)) {
            _tmpCsaCode = null
          } else {
            _tmpCsaCode = _stmt.getText(_columnIndexOfCsaCode)
          }
          val _tmpIsLive: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsLive).toInt()
          _tmpIsLive = _tmp_3 != 0
          val _tmpIsSponsored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsSponsored).toInt()
          _tmpIsSponsored = _tmp_4 != 0
          // isSample is decoded with the same test as isLive and isSponsored.
          val _tmpIsSample: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSample).toInt()
          _tmpIsSample = _tmp_5 != 0
          val _tmpShortBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfShortBroadcastDate)) {
            _tmpShortBroadcastDate = null
          } else {
            _tmpShortBroadcastDate = _stmt.getText(_columnIndexOfShortBroadcastDate)
          }
          val _tmpLabelStamp: String?
          if (_stmt.isNull(_columnIndexOfLabelStamp)) {
            _tmpLabelStamp = null
          } else {
            _tmpLabelStamp = _stmt.getText(_columnIndexOfLabelStamp)
          }
          val _tmpEndDateReplay: String?
          if (_stmt.isNull(_columnIndexOfEndDateReplay)) {
            _tmpEndDateReplay = null
          } else {
            _tmpEndDateReplay = _stmt.getText(_columnIndexOfEndDateReplay)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          // duration is kept as a full Long.
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpDurationInSec: Long
          _tmpDurationInSec = _stmt.getLong(_columnIndexOfDurationInSec)
          val _tmpCsa: String?
          if (_stmt.isNull(_columnIndexOfCsa)) {
            _tmpCsa = null
          } else {
            _tmpCsa = _stmt.getText(_columnIndexOfCsa)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpDirector: String?
          if (_stmt.isNull(_columnIndexOfDirector)) {
            _tmpDirector = null
          } else {
            _tmpDirector = _stmt.getText(_columnIndexOfDirector)
          }
          val _tmpPresenter: String?
          if (_stmt.isNull(_columnIndexOfPresenter)) {
            _tmpPresenter = null
          } else {
            _tmpPresenter = _stmt.getText(_columnIndexOfPresenter)
          }
          val _tmpCasting: String?
          if (_stmt.isNull(_columnIndexOfCasting)) {
            _tmpCasting = null
          } else {
            _tmpCasting = _stmt.getText(_columnIndexOfCasting)
          }
          val _tmpReviewers: String?
          if (_stmt.isNull(_columnIndexOfReviewers)) {
            _tmpReviewers = null
          } else {
            _tmpReviewers = _stmt.getText(_columnIndexOfReviewers)
          }
          val _tmpProductionYear: String?
          if (_stmt.isNull(_columnIndexOfProductionYear)) {
            _tmpProductionYear = null
          } else {
            _tmpProductionYear = _stmt.getText(_columnIndexOfProductionYear)
          }
          val _tmpImageMediumSquare: String?
          if (_stmt.isNull(_columnIndexOfImageMediumSquare)) {
            _tmpImageMediumSquare = null
          } else {
            _tmpImageMediumSquare = _stmt.getText(_columnIndexOfImageMediumSquare)
          }
          val _tmpImageLarge3x4: String?
          if (_stmt.isNull(_columnIndexOfImageLarge3x4)) {
            _tmpImageLarge3x4 = null
          } else {
            _tmpImageLarge3x4 = _stmt.getText(_columnIndexOfImageLarge3x4)
          }
          val _tmpImageLarge16x9: String?
          if (_stmt.isNull(_columnIndexOfImageLarge16x9)) {
            _tmpImageLarge16x9 = null
          } else {
            _tmpImageLarge16x9 = _stmt.getText(_columnIndexOfImageLarge16x9)
          }
          val _tmpImageXLarge16x9: String?
          if (_stmt.isNull(_columnIndexOfImageXLarge16x9)) {
            _tmpImageXLarge16x9 = null
          } else {
            _tmpImageXLarge16x9 = _stmt.getText(_columnIndexOfImageXLarge16x9)
          }
          val _tmpProgramImageSquare: String?
          if (_stmt.isNull(_columnIndexOfProgramImageSquare)) {
            _tmpProgramImageSquare = null
          } else {
            _tmpProgramImageSquare = _stmt.getText(_columnIndexOfProgramImageSquare)
          }
          val _tmpProgramLargeImageSquare: String?
          if (_stmt.isNull(_columnIndexOfProgramLargeImageSquare)) {
            _tmpProgramLargeImageSquare = null
          } else {
            _tmpProgramLargeImageSquare = _stmt.getText(_columnIndexOfProgramLargeImageSquare)
          }
          val _tmpProgramImageXlargeBackground19x6Url: String?
          if (_stmt.isNull(_columnIndexOfProgramImageXlargeBackground19x6Url)) {
            _tmpProgramImageXlargeBackground19x6Url = null
          } else {
            _tmpProgramImageXlargeBackground19x6Url = _stmt.getText(_columnIndexOfProgramImageXlargeBackground19x6Url)
          }
          // progress is narrowed to Int.
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpStartDate: Long
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          val _tmpEndDate: Long
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
          val _tmpPercentage: Int
          _tmpPercentage = _stmt.getLong(_columnIndexOfPercentage).toInt()
          val _tmpHeadlineTitle: String?
          if (_stmt.isNull(_columnIndexOfHeadlineTitle)) {
            _tmpHeadlineTitle = null
          } else {
            _tmpHeadlineTitle = _stmt.getText(_columnIndexOfHeadlineTitle)
          }
          val _tmpSimpleBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfSimpleBroadcastDate)) {
            _tmpSimpleBroadcastDate = null
          } else {
            _tmpSimpleBroadcastDate = _stmt.getText(_columnIndexOfSimpleBroadcastDate)
          }
          val _tmpFullBroadcastDate: String?
          if (_stmt.isNull(_columnIndexOfFullBroadcastDate)) {
            _tmpFullBroadcastDate = null
          } else {
            _tmpFullBroadcastDate = _stmt.getText(_columnIndexOfFullBroadcastDate)
          }
          val _tmpRemainingTimeComplete: String?
          if (_stmt.isNull(_columnIndexOfRemainingTimeComplete)) {
            _tmpRemainingTimeComplete = null
          } else {
            _tmpRemainingTimeComplete = _stmt.getText(_columnIndexOfRemainingTimeComplete)
          }
          val _tmpCategoryUrl: String?
          if (_stmt.isNull(_columnIndexOfCategoryUrl)) {
            _tmpCategoryUrl = null
          } else {
            _tmpCategoryUrl = _stmt.getText(_columnIndexOfCategoryUrl)
          }
          val _tmpSubCategory: String?
          if (_stmt.isNull(_columnIndexOfSubCategory)) {
            _tmpSubCategory = null
          } else {
            _tmpSubCategory = _stmt.getText(_columnIndexOfSubCategory)
          }
          val _tmpSubCategoryUrl: String?
          if (_stmt.isNull(_columnIndexOfSubCategoryUrl)) {
            _tmpSubCategoryUrl = null
          } else {
            _tmpSubCategoryUrl = _stmt.getText(_columnIndexOfSubCategoryUrl)
          }
          val _tmpBroadcastHours: String?
          if (_stmt.isNull(_columnIndexOfBroadcastHours)) {
            _tmpBroadcastHours = null
          } else {
            _tmpBroadcastHours = _stmt.getText(_columnIndexOfBroadcastHours)
          }
          // path is non-null text.
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpUrlPage: String?
          if (_stmt.isNull(_columnIndexOfUrlPage)) {
            _tmpUrlPage = null
          } else {
            _tmpUrlPage = _stmt.getText(_columnIndexOfUrlPage)
          }
          val _tmpRecommendationId: String?
          if (_stmt.isNull(_columnIndexOfRecommendationId)) {
            _tmpRecommendationId = null
          } else {
            _tmpRecommendationId = _stmt.getText(_columnIndexOfRecommendationId)
          }
          // season is null for a stored NULL, and otherwise is narrowed to Int.
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
          val _tmpSeriesInfo: String?
          if (_stmt.isNull(_columnIndexOfSeriesInfo)) {
            _tmpSeriesInfo = null
          } else {
            _tmpSeriesInfo = _stmt.getText(_columnIndexOfSeriesInfo)
          }
          val _tmpBeginDateReplay: String?
          if (_stmt.isNull(_columnIndexOfBeginDateReplay)) {
            _tmpBeginDateReplay = null
          } else {
            _tmpBeginDateReplay = _stmt.getText(_columnIndexOfBeginDateReplay)
          }
          // isResumable is decoded with the non-zero test.
          val _tmpIsResumable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsResumable).toInt()
          _tmpIsResumable = _tmp_6 != 0
          val _tmpIsAvailable: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsAvailable).toInt()
          _tmpIsAvailable = _tmp_7 != 0
          val _tmpIsMovie: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsMovie).toInt()
          _tmpIsMovie = _tmp_8 != 0
          val _tmpIsUnit: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsUnit).toInt()
          _tmpIsUnit = _tmp_9 != 0
          val _tmpIsAdsDisabled: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsAdsDisabled).toInt()
          _tmpIsAdsDisabled = _tmp_10 != 0
          val _tmpPlayUntil: String?
          if (_stmt.isNull(_columnIndexOfPlayUntil)) {
            _tmpPlayUntil = null
          } else {
            _tmpPlayUntil = _stmt.getText(_columnIndexOfPlayUntil)
          }
          val _tmpCategoryPlayer: String?
          if (_stmt.isNull(_columnIndexOfCategoryPlayer)) {
            _tmpCategoryPlayer = null
          } else {
            _tmpCategoryPlayer = _stmt.getText(_columnIndexOfCategoryPlayer)
          }
          val _tmpIsBookmarked: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsBookmarked).toInt()
          _tmpIsBookmarked = _tmp_11 != 0
          val _tmpIsTrailer: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsTrailer).toInt()
          _tmpIsTrailer = _tmp_12 != 0
          // isLoginNeeded is decoded with the non-zero test.
          val _tmpIsLoginNeeded: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsLoginNeeded).toInt()
          _tmpIsLoginNeeded = _tmp_13 != 0
          val _tmpEventPath: String?
          if (_stmt.isNull(_columnIndexOfEventPath)) {
            _tmpEventPath = null
          } else {
            _tmpEventPath = _stmt.getText(_columnIndexOfEventPath)
          }
          val _tmpChannelPath: String?
          if (_stmt.isNull(_columnIndexOfChannelPath)) {
            _tmpChannelPath = null
          } else {
            _tmpChannelPath = _stmt.getText(_columnIndexOfChannelPath)
          }
          // downloadUploadDate is read as a stored Long.
          val _tmpDownloadUploadDate: Long
          _tmpDownloadUploadDate = _stmt.getLong(_columnIndexOfDownloadUploadDate)
          val _tmpDownloadRightEndDate: Long
          _tmpDownloadRightEndDate = _stmt.getLong(_columnIndexOfDownloadRightEndDate)
          val _tmpMarker: String?
          if (_stmt.isNull(_columnIndexOfMarker)) {
            _tmpMarker = null
          } else {
            _tmpMarker = _stmt.getText(_columnIndexOfMarker)
          }
          // endDateReplayTime is a non-null Long.
          val _tmpEndDateReplayTime: Long
          _tmpEndDateReplayTime = _stmt.getLong(_columnIndexOfEndDateReplayTime)
          // subCategories is non-null text, returned as stored.
          val _tmpSubCategories: String
          _tmpSubCategories = _stmt.getText(_columnIndexOfSubCategories)
          val _tmpProgramLink: String?
          if (_stmt.isNull(_columnIndexOfProgramLink)) {
            _tmpProgramLink = null
          } else {
            _tmpProgramLink = _stmt.getText(_columnIndexOfProgramLink)
          }
          val _tmpProgramType: String?
          if (_stmt.isNull(_columnIndexOfProgramType)) {
            _tmpProgramType = null
          } else {
            _tmpProgramType = _stmt.getText(_columnIndexOfProgramType)
          }
          val _tmpOffer: String?
          if (_stmt.isNull(_columnIndexOfOffer)) {
            _tmpOffer = null
          } else {
            _tmpOffer = _stmt.getText(_columnIndexOfOffer)
          }
          // The positional constructor call is the same as in the other five readers.
          _item_1 = VideoOffline(_tmpId,_tmpVideoId,_tmpCastId,_tmpQueuePosition,_tmpTitle,_tmpSubTitle,_tmpBroadcastDate,_tmpBroadcastHoursText,_tmpProgramPath,_tmpChannelUrl,_tmpHasMultipleLanguages,_tmpHasAudioDescription,_tmpHasSubtitles,_tmpCsaCode,_tmpIsLive,_tmpIsSponsored,_tmpIsSample,_tmpShortBroadcastDate,_tmpLabelStamp,_tmpEndDateReplay,_tmpCategory,_tmpDuration,_tmpDurationInSec,_tmpCsa,_tmpDescription,_tmpDirector,_tmpPresenter,_tmpCasting,_tmpReviewers,_tmpProductionYear,_tmpImageMediumSquare,_tmpImageLarge3x4,_tmpImageLarge16x9,_tmpImageXLarge16x9,_tmpProgramImageSquare,_tmpProgramLargeImageSquare,_tmpProgramImageXlargeBackground19x6Url,_tmpProgress,_tmpStartDate,_tmpEndDate,_tmpPercentage,_tmpHeadlineTitle,_tmpSimpleBroadcastDate,_tmpFullBroadcastDate,_tmpRemainingTimeComplete,_tmpCategoryUrl,_tmpSubCategory,_tmpSubCategoryUrl,_tmpBroadcastHours,_tmpPath,_tmpUrlPage,_tmpRecommendationId,_tmpSeason,_tmpEpisode,_tmpSeriesInfo,_tmpBeginDateReplay,_tmpIsResumable,_tmpIsAvailable,_tmpIsMovie,_tmpIsUnit,_tmpIsAdsDisabled,_tmpPlayUntil,_tmpCategoryPlayer,_tmpIsBookmarked,_tmpIsTrailer,_tmpIsLoginNeeded,_tmpEventPath,_tmpChannelPath,_tmpDownloadUploadDate,_tmpDownloadRightEndDate,_tmpMarker,_tmpEndDateReplayTime,_tmpSubCategories,_tmpProgramLink,_tmpProgramType,_tmpOffer)
          // Each matching row is added once, in SQLite's order.
          _result.add(_item_1)
        }
        // The list, empty when no id matched, is returned through performBlocking.
        _result
      } finally {
        // The statement is closed after the whole IN query has been read.
        _stmt.close()
      }
    }
  }

  /**
   * The companion holds class-level information about this DAO rather than per-instance state.
   */
  public companion object {
    /**
     * Lists the type-converter classes this DAO depends on. The getter returns an empty list
     * because every column is bound and read as String, Int, Long or Boolean without any
     * converter.
     */
    public final val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
