/*
 * Maps the videoOffline table to VideoOffline objects for OfflineVideoDao callers. It offers a
 * delete by videoId, a lookup by a list of videoIds, a lookup by id, an insert and an observable
 * query over the whole table. The delete, the two lookups and the insert run synchronously through
 * performBlocking on the RoomDatabase kept in __db. observeAll returns a Flow that createFlow
 * re-runs when the videoOffline table changes. Each read prepares a statement, binds arguments
 * from index 1, resolves column indexes by name, converts the row field by field and closes the
 * statement in a finally block.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The suppressed warnings cover the secondary-constructor form, the reused lambda parameter names
 * and the underscore-prefixed locals used throughout the class. They change no behaviour, so
 * removing the annotation only brings back IDE and compiler warnings.
 */
@Suppress("ConvertSecondaryConstructorToPrimary", "NAME_SHADOWING", "LocalVariableName")
public class VideoOfflineDaoImpl : OfflineVideoDao {
  /**
   * This is the database every method goes through. performBlocking and createFlow both take it to
   * obtain a connection for one unit of work. It is assigned once in the constructor and never
   * reassigned, so all five DAO methods share the same database instance.
   */
  private val __db: RoomDatabase

  /**
   * Created once and reused by every insert call. It holds the INSERT OR REPLACE text and the
   * binding of every entity field. A change to which columns an insert writes belongs in
   * VideoOfflineInsertAdapter, while the SELECT mappings below must be kept consistent with it by
   * hand.
   */
  private val __insertAdapterOfVideoOffline: EntityInsertAdapter<VideoOffline>
  /**
   * Takes the database up front and opens nothing itself. Connections are acquired per call inside
   * performBlocking or createFlow, so constructing the DAO is cheap and has no side effects on the
   * database.
   */
  public constructor(__db: RoomDatabase) {
    this.__db = __db
    this.__insertAdapterOfVideoOffline = VideoOfflineInsertAdapter()
  }

  /**
   * Removes every row whose videoId equals id and returns nothing. Zero, one or many rows may
   * match; when none match the call simply does nothing, and the caller gets no count either way.
   * Because the write touches the videoOffline table, an observeAll flow that is being collected
   * is notified and can emit the shrunken list afterwards.
   */
  public override fun deleteByVideoId(id: String) {
    // The single ? receives id as a bound parameter. The text is never spliced into the SQL, so
    // quotes or other special characters in id cannot alter the statement.
    val _sql: String = "DELETE FROM videoOffline WHERE videoOffline.videoId == ?"
    // The arguments mean not read-only and in a transaction. The calling thread blocks until the
    // block finishes, and the delete either commits as a whole or is rolled back if the block
    // throws.
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind positions start at 1, not 0, which is why the counter begins here. _argIndex
        // is never advanced because there is only one placeholder.
        var _argIndex: Int = 1
        // The id is bound as text, matching the text comparison against the videoId column in the
        // WHERE clause.
        _stmt.bindText(_argIndex, id)
        // A single step executes the DELETE. Its Boolean result is ignored because a DELETE
        // returns no rows to iterate.
        _stmt.step()
      } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws.
        // The exception still propagates to the caller after the close, and the transaction around
        // it is rolled back.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rows whose videoId appears in ids. The query has no ORDER BY, so the result order
   * is whatever SQLite yields and is not tied to the order of ids. An id listed twice still
   * matches each row once, so duplicates in ids never duplicate results, and ids with no stored
   * row are simply absent. An empty ids list produces IN (), which SQLite accepts as matching
   * nothing, so the result is an empty list.
   */
  public override fun findByVideoIds(ids: List<String>): List<VideoOffline> {
    // The SQL is assembled at call time rather than held as a constant because the number of
    // placeholders depends on how many ids are passed.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM videoOffline WHERE videoId IN (")
    // The size is captured before the placeholders are written. The bind loop below must supply
    // exactly this many values for the statement to be fully bound.
    val _inputSize: Int = ids.size
    // Appends one ? per id, separated by commas. With three ids the finished text is SELECT * FROM
    // videoOffline WHERE videoId IN (?,?,?) with a trailing space, and with one id it is IN (?).
    appendPlaceholders(_stringBuilder, _inputSize)
    // Closes the IN list. The trailing space after the parenthesis has no effect on how SQLite
    // parses the statement.
    _stringBuilder.append(") ")
    val _sql: String = _stringBuilder.toString()
    // The arguments mean read-only and no transaction. The block's last expression, the built
    // list, is what performBlocking returns and so what this method returns.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds ids in list order starting at position 1, so the Nth id fills the Nth placeholder.
        // For ids a, b, c, position 1 gets a, 2 gets b and 3 gets c, and the count lines up
        // because the placeholders were written from the same list's size.
        for (_item in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Each column index is looked up by name once, before any row is stepped, and then reused
        // for every row. getColumnIndexOrThrow throws if the result has no column of that name. A
        // renamed or dropped table column therefore fails on the first call instead of silently
        // reading the wrong data. Because the query is SELECT *, these lookups keep working even
        // if the table's column order differs from the order listed here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfCastId: Int = getColumnIndexOrThrow(_stmt, "castId")
        val _columnIndexOfQueuePosition: Int = getColumnIndexOrThrow(_stmt, "queuePosition")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
        val _columnIndexOfBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "broadcastDate")
        val _columnIndexOfBroadcastHoursText: Int = getColumnIndexOrThrow(_stmt,
            "broadcastHoursText")
        val _columnIndexOfProgramPath: Int = getColumnIndexOrThrow(_stmt, "programPath")
        val _columnIndexOfChannelUrl: Int = getColumnIndexOrThrow(_stmt, "channelUrl")
        val _columnIndexOfHasMultipleLanguages: Int = getColumnIndexOrThrow(_stmt,
            "hasMultipleLanguages")
        val _columnIndexOfHasAudioDescription: Int = getColumnIndexOrThrow(_stmt,
            "hasAudioDescription")
        val _columnIndexOfHasSubtitles: Int = getColumnIndexOrThrow(_stmt, "hasSubtitles")
        val _columnIndexOfCsaCode: Int = getColumnIndexOrThrow(_stmt, "csaCode")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "isLive")
        val _columnIndexOfIsSponsored: Int = getColumnIndexOrThrow(_stmt, "isSponsored")
        val _columnIndexOfIsSample: Int = getColumnIndexOrThrow(_stmt, "isSample")
        val _columnIndexOfShortBroadcastDate: Int = getColumnIndexOrThrow(_stmt,
            "shortBroadcastDate")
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
        val _columnIndexOfImageMediumSquare: Int = getColumnIndexOrThrow(_stmt,
            "imageMediumSquare")
        val _columnIndexOfImageLarge3x4: Int = getColumnIndexOrThrow(_stmt, "imageLarge3x4")
        val _columnIndexOfImageLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageLarge16x9")
        val _columnIndexOfImageXLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageXLarge16x9")
        val _columnIndexOfProgramImageSquare: Int = getColumnIndexOrThrow(_stmt,
            "programImageSquare")
        val _columnIndexOfProgramLargeImageSquare: Int = getColumnIndexOrThrow(_stmt,
            "programLargeImageSquare")
        val _columnIndexOfProgramImageXlargeBackground19x6Url: Int = getColumnIndexOrThrow(_stmt,
            "programImageXlargeBackground19x6Url")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfHeadlineTitle: Int = getColumnIndexOrThrow(_stmt, "headlineTitle")
        val _columnIndexOfSimpleBroadcastDate: Int = getColumnIndexOrThrow(_stmt,
            "simpleBroadcastDate")
        val _columnIndexOfFullBroadcastDate: Int = getColumnIndexOrThrow(_stmt,
            "fullBroadcastDate")
        val _columnIndexOfRemainingTimeComplete: Int = getColumnIndexOrThrow(_stmt,
            "remainingTimeComplete")
        val _columnIndexOfCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "categoryUrl")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "subCategory")
        val _columnIndexOfSubCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "subCategoryUrl")
        val _columnIndexOfBroadcastHours: Int = getColumnIndexOrThrow(_stmt, "broadcastHours")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfUrlPage: Int = getColumnIndexOrThrow(_stmt, "urlPage")
        val _columnIndexOfRecommendationId: Int = getColumnIndexOrThrow(_stmt, "recommendationId")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        // The episode column is what fills the constructor slot held in variables named
        // BeginDateReplayOrSeasonEpisode. The variable names follow the entity property, and only
        // the string here ties it to the table column.
        val _columnIndexOfBeginDateReplayOrSeasonEpisode: Int = getColumnIndexOrThrow(_stmt,
            "episode")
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
        val _columnIndexOfDownloadUploadDate: Int = getColumnIndexOrThrow(_stmt,
            "downloadUploadDate")
        val _columnIndexOfDownloadRightEndDate: Int = getColumnIndexOrThrow(_stmt,
            "downloadRightEndDate")
        val _columnIndexOfMarker: Int = getColumnIndexOrThrow(_stmt, "marker")
        val _columnIndexOfEndDateReplayTime: Int = getColumnIndexOrThrow(_stmt,
            "endDateReplayTime")
        val _columnIndexOfSubCategories: Int = getColumnIndexOrThrow(_stmt, "subCategories")
        val _columnIndexOfProgramLink: Int = getColumnIndexOrThrow(_stmt, "programLink")
        val _columnIndexOfProgramType: Int = getColumnIndexOrThrow(_stmt, "programType")
        val _columnIndexOfOffer: Int = getColumnIndexOrThrow(_stmt, "offer")
        // Starts empty and grows one entry per stepped row. A query that matches nothing returns
        // this empty list, never null.
        val _result: MutableList<VideoOffline> = mutableListOf()
        // Each true from step moves the statement onto the next result row, whose values the body
        // then reads. When step returns false the rows are exhausted and the loop ends.
        while (_stmt.step()) {
          val _item_1: VideoOffline
          val _tmpId: Int
          // The id is stored as a 64-bit integer and narrowed with toInt, which keeps only the low
          // 32 bits. A stored value up to Int.MAX_VALUE comes back unchanged, while 2147483648
          // would come back as -2147483648.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpVideoId: String
          // videoId is read without an isNull test because the entity field is a non-null String.
          // The value is taken as present on every row.
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          val _tmpCastId: String?
          if (_stmt.isNull(_columnIndexOfCastId)) {
            _tmpCastId = null
          } else {
            _tmpCastId = _stmt.getText(_columnIndexOfCastId)
          }
          val _tmpQueuePosition: Int
          // queuePosition is a non-null Int read without an isNull test. It is narrowed from Long
          // like id, so a NULL stored here would read as 0 under SQLite's conversion of NULL to
          // integer.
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
          val _tmpHasMultipleLanguages: Boolean
          val _tmp: Int
          // Booleans are stored as integers and converted by a != 0 test. A stored 0 gives false
          // and 1 gives true, as would any other non-zero value such as 2. The insert adapter
          // writes only 1 or 0, so a value written through this DAO reads back as the same
          // Boolean.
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
          // duration and durationInSec are kept as full 64-bit Longs with no narrowing and no null
          // branch, so their stored values reach the entity unchanged.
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
            _tmpProgramImageXlargeBackground19x6Url =
                _stmt.getText(_columnIndexOfProgramImageXlargeBackground19x6Url)
          }
          val _tmpProgress: Int
          // progress and percentage are narrowed to Int like queuePosition, while startDate and
          // endDate that follow stay Long. Each field's Kotlin type decides whether toInt is
          // applied.
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpStartDate: Long
          // startDate is read as a plain Long with no null branch, so a NULL in this column would
          // become 0 rather than null.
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
          val _tmpPath: String
          // path is one of the few non-null text fields, together with videoId and subCategories.
          // It is read directly with getText and no isNull test.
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
          // season is a nullable integer. A NULL gives null, and any other value is narrowed to
          // Int, so a stored 3 yields 3. This differs from queuePosition and progress, which have
          // no null branch and cannot be null in the entity.
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          // The episode value is nullable in the same way as season. An empty column yields null
          // instead of 0, which lets callers distinguish a missing episode from episode zero.
          val _tmpBeginDateReplayOrSeasonEpisode: Int?
          if (_stmt.isNull(_columnIndexOfBeginDateReplayOrSeasonEpisode)) {
            _tmpBeginDateReplayOrSeasonEpisode = null
          } else {
            _tmpBeginDateReplayOrSeasonEpisode =
                _stmt.getLong(_columnIndexOfBeginDateReplayOrSeasonEpisode).toInt()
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
          // The two download dates are read as Longs without a null branch. Their values pass
          // through untouched, so whatever unit the writer used is preserved.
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
          val _tmpSubCategories: String
          // subCategories is non-null text read straight into a String, matching the non-null
          // bindText the insert adapter uses for it.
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
          // The arguments are positional and must follow the VideoOffline constructor's parameter
          // order exactly. Many neighbouring parameters share a type, such as the runs of String?
          // and Boolean, so swapping two of them here or in the constructor still compiles but
          // silently moves data between fields.
          _item_1 =
              VideoOffline(_tmpId,_tmpVideoId,_tmpCastId,_tmpQueuePosition,_tmpTitle,_tmpSubTitle,_tmpBroadcastDate,_tmpBroadcastHoursText,_tmpProgramPath,_tmpChannelUrl,_tmpHasMultipleLanguages,_tmpHasAudioDescription,_tmpHasSubtitles,_tmpCsaCode,_tmpIsLive,_tmpIsSponsored,_tmpIsSample,_tmpShortBroadcastDate,_tmpLabelStamp,_tmpEndDateReplay,_tmpCategory,_tmpDuration,_tmpDurationInSec,_tmpCsa,_tmpDescription,_tmpDirector,_tmpPresenter,_tmpCasting,_tmpReviewers,_tmpProductionYear,_tmpImageMediumSquare,_tmpImageLarge3x4,_tmpImageLarge16x9,_tmpImageXLarge16x9,_tmpProgramImageSquare,_tmpProgramLargeImageSquare,_tmpProgramImageXlargeBackground19x6Url,_tmpProgress,_tmpStartDate,_tmpEndDate,_tmpPercentage,_tmpHeadlineTitle,_tmpSimpleBroadcastDate,_tmpFullBroadcastDate,_tmpRemainingTimeComplete,_tmpCategoryUrl,_tmpSubCategory,_tmpSubCategoryUrl,_tmpBroadcastHours,_tmpPath,_tmpUrlPage,_tmpRecommendationId,_tmpSeason,_tmpBeginDateReplayOrSeasonEpisode,_tmpSeriesInfo,_tmpBeginDateReplay,_tmpIsResumable,_tmpIsAvailable,_tmpIsMovie,_tmpIsUnit,_tmpIsAdsDisabled,_tmpPlayUntil,_tmpCategoryPlayer,_tmpIsBookmarked,_tmpIsTrailer,_tmpIsLoginNeeded,_tmpEventPath,_tmpChannelPath,_tmpDownloadUploadDate,_tmpDownloadRightEndDate,_tmpMarker,_tmpEndDateReplayTime,_tmpSubCategories,_tmpProgramLink,_tmpProgramType,_tmpOffer)
          // Appended in step order, so the list keeps the order in which SQLite returned the rows.
          _result.add(_item_1)
        }
        // The finished list is the lambda's value and thus the method's return value. The finally
        // block closes the statement before the list reaches the caller, and the list holds no
        // reference to the statement.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row whose id column equals id, or null when none matches. It runs read-only
   * without a transaction, binds the id as an integer and steps at most once. Only the first
   * matching row is mapped, and any further ones are ignored.
   */
  public override fun findById(id: Int): VideoOffline? {
    // This matches on the integer id column rather than on videoId. A caller holding only a
    // videoId uses findByVideoIds with a one-element list instead.
    val _sql: String = "SELECT * FROM videoOffline WHERE videoOffline.id == ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Int is widened to Long for binding, which loses nothing. Only the reading side
        // narrows, when toInt is applied to the stored value.
        _stmt.bindLong(_argIndex, id.toLong())
        // Indexes are resolved before step as in the list query, so a missing column throws even
        // when no row matches the id.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfCastId: Int = getColumnIndexOrThrow(_stmt, "castId")
        val _columnIndexOfQueuePosition: Int = getColumnIndexOrThrow(_stmt, "queuePosition")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
        val _columnIndexOfBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "broadcastDate")
        val _columnIndexOfBroadcastHoursText: Int = getColumnIndexOrThrow(_stmt,
            "broadcastHoursText")
        val _columnIndexOfProgramPath: Int = getColumnIndexOrThrow(_stmt, "programPath")
        val _columnIndexOfChannelUrl: Int = getColumnIndexOrThrow(_stmt, "channelUrl")
        val _columnIndexOfHasMultipleLanguages: Int = getColumnIndexOrThrow(_stmt,
            "hasMultipleLanguages")
        val _columnIndexOfHasAudioDescription: Int = getColumnIndexOrThrow(_stmt,
            "hasAudioDescription")
        val _columnIndexOfHasSubtitles: Int = getColumnIndexOrThrow(_stmt, "hasSubtitles")
        val _columnIndexOfCsaCode: Int = getColumnIndexOrThrow(_stmt, "csaCode")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "isLive")
        val _columnIndexOfIsSponsored: Int = getColumnIndexOrThrow(_stmt, "isSponsored")
        val _columnIndexOfIsSample: Int = getColumnIndexOrThrow(_stmt, "isSample")
        val _columnIndexOfShortBroadcastDate: Int = getColumnIndexOrThrow(_stmt,
            "shortBroadcastDate")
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
        val _columnIndexOfImageMediumSquare: Int = getColumnIndexOrThrow(_stmt,
            "imageMediumSquare")
        val _columnIndexOfImageLarge3x4: Int = getColumnIndexOrThrow(_stmt, "imageLarge3x4")
        val _columnIndexOfImageLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageLarge16x9")
        val _columnIndexOfImageXLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageXLarge16x9")
        val _columnIndexOfProgramImageSquare: Int = getColumnIndexOrThrow(_stmt,
            "programImageSquare")
        val _columnIndexOfProgramLargeImageSquare: Int = getColumnIndexOrThrow(_stmt,
            "programLargeImageSquare")
        val _columnIndexOfProgramImageXlargeBackground19x6Url: Int = getColumnIndexOrThrow(_stmt,
            "programImageXlargeBackground19x6Url")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfHeadlineTitle: Int = getColumnIndexOrThrow(_stmt, "headlineTitle")
        val _columnIndexOfSimpleBroadcastDate: Int = getColumnIndexOrThrow(_stmt,
            "simpleBroadcastDate")
        val _columnIndexOfFullBroadcastDate: Int = getColumnIndexOrThrow(_stmt,
            "fullBroadcastDate")
        val _columnIndexOfRemainingTimeComplete: Int = getColumnIndexOrThrow(_stmt,
            "remainingTimeComplete")
        val _columnIndexOfCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "categoryUrl")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "subCategory")
        val _columnIndexOfSubCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "subCategoryUrl")
        val _columnIndexOfBroadcastHours: Int = getColumnIndexOrThrow(_stmt, "broadcastHours")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfUrlPage: Int = getColumnIndexOrThrow(_stmt, "urlPage")
        val _columnIndexOfRecommendationId: Int = getColumnIndexOrThrow(_stmt, "recommendationId")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfBeginDateReplayOrSeasonEpisode: Int = getColumnIndexOrThrow(_stmt,
            "episode")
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
        val _columnIndexOfDownloadUploadDate: Int = getColumnIndexOrThrow(_stmt,
            "downloadUploadDate")
        val _columnIndexOfDownloadRightEndDate: Int = getColumnIndexOrThrow(_stmt,
            "downloadRightEndDate")
        val _columnIndexOfMarker: Int = getColumnIndexOrThrow(_stmt, "marker")
        val _columnIndexOfEndDateReplayTime: Int = getColumnIndexOrThrow(_stmt,
            "endDateReplayTime")
        val _columnIndexOfSubCategories: Int = getColumnIndexOrThrow(_stmt, "subCategories")
        val _columnIndexOfProgramLink: Int = getColumnIndexOrThrow(_stmt, "programLink")
        val _columnIndexOfProgramType: Int = getColumnIndexOrThrow(_stmt, "programType")
        val _columnIndexOfOffer: Int = getColumnIndexOrThrow(_stmt, "offer")
        // Declared without a value so each branch below must assign it exactly once. The compiler
        // enforces that both branches assign it.
        val _result: VideoOffline?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpVideoId: String
          // From here the row is converted exactly as in findByVideoIds. A change to one of the
          // three reading mappings has to be repeated in the other two to keep them consistent.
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
          // Long fields such as duration skip both the isNull test and narrowing. Under SQLite's
          // type conversion a NULL stored here would read as 0, so the entity cannot tell 0 from
          // missing.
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
            _tmpProgramImageXlargeBackground19x6Url =
                _stmt.getText(_columnIndexOfProgramImageXlargeBackground19x6Url)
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
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpBeginDateReplayOrSeasonEpisode: Int?
          if (_stmt.isNull(_columnIndexOfBeginDateReplayOrSeasonEpisode)) {
            _tmpBeginDateReplayOrSeasonEpisode = null
          } else {
            // The nullable episode value is narrowed to Int only after the null test has passed,
            // so toInt is never applied to a NULL column.
            _tmpBeginDateReplayOrSeasonEpisode =
                _stmt.getLong(_columnIndexOfBeginDateReplayOrSeasonEpisode).toInt()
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
          _tmpEndDateReplayTime = _stmt.getLong(_columnIndexOfEndDateReplayTime)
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
          // The entity is built only in the found branch, so no VideoOffline is allocated when the
          // id is absent.
          _result =
              VideoOffline(_tmpId,_tmpVideoId,_tmpCastId,_tmpQueuePosition,_tmpTitle,_tmpSubTitle,_tmpBroadcastDate,_tmpBroadcastHoursText,_tmpProgramPath,_tmpChannelUrl,_tmpHasMultipleLanguages,_tmpHasAudioDescription,_tmpHasSubtitles,_tmpCsaCode,_tmpIsLive,_tmpIsSponsored,_tmpIsSample,_tmpShortBroadcastDate,_tmpLabelStamp,_tmpEndDateReplay,_tmpCategory,_tmpDuration,_tmpDurationInSec,_tmpCsa,_tmpDescription,_tmpDirector,_tmpPresenter,_tmpCasting,_tmpReviewers,_tmpProductionYear,_tmpImageMediumSquare,_tmpImageLarge3x4,_tmpImageLarge16x9,_tmpImageXLarge16x9,_tmpProgramImageSquare,_tmpProgramLargeImageSquare,_tmpProgramImageXlargeBackground19x6Url,_tmpProgress,_tmpStartDate,_tmpEndDate,_tmpPercentage,_tmpHeadlineTitle,_tmpSimpleBroadcastDate,_tmpFullBroadcastDate,_tmpRemainingTimeComplete,_tmpCategoryUrl,_tmpSubCategory,_tmpSubCategoryUrl,_tmpBroadcastHours,_tmpPath,_tmpUrlPage,_tmpRecommendationId,_tmpSeason,_tmpBeginDateReplayOrSeasonEpisode,_tmpSeriesInfo,_tmpBeginDateReplay,_tmpIsResumable,_tmpIsAvailable,_tmpIsMovie,_tmpIsUnit,_tmpIsAdsDisabled,_tmpPlayUntil,_tmpCategoryPlayer,_tmpIsBookmarked,_tmpIsTrailer,_tmpIsLoginNeeded,_tmpEventPath,_tmpChannelPath,_tmpDownloadUploadDate,_tmpDownloadRightEndDate,_tmpMarker,_tmpEndDateReplayTime,_tmpSubCategories,_tmpProgramLink,_tmpProgramType,_tmpOffer)
        } else {
          // No row matched the id, and this null is what the caller receives.
          _result = null
        }
        // Either the mapped entity or null becomes the block's value and thus the method's return
        // value.
        _result
      } finally {
        // The statement is closed whether or not a row was found, and also when a column lookup
        // threw.
        _stmt.close()
      }
    }
  }

  /**
   * Writes one entity through the shared insert adapter. It runs as a write inside a transaction,
   * so the row is either fully stored or not at all. The adapter's INSERT OR REPLACE means an
   * entity that collides with an existing row on a uniqueness constraint replaces that row rather
   * than failing. A collected observeAll flow is notified afterwards because the videoOffline
   * table changed.
   */
  public override fun insert(videoOffline: VideoOffline) {
    // The arguments mean not read-only and in a transaction. The connection from the block is
    // handed straight to the adapter, which prepares, binds and executes its own statement on it.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfVideoOffline.insert(_connection, videoOffline)
    }
  }

  /**
   * Returns a Flow that runs SELECT * FROM videoOffline when collected and again after Room
   * reports a change to the videoOffline table, emitting the whole table as a list each time.
   * Nothing is queried until a collector starts. Each run builds a new list, so emitted lists are
   * separate objects.
   */
  public override fun observeAll(): Flow<List<VideoOffline>> {
    // There is no WHERE clause and no ORDER BY, so every row is returned in the order SQLite
    // produces.
    val _sql: String = "SELECT * FROM videoOffline"
    // The false means each run happens without a transaction. The array names the tables whose
    // changes re-run the block, so a query extended to read another table would also need that
    // table listed here to stay current.
    return createFlow(__db, false, arrayOf("videoOffline")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are resolved again on each run rather than kept between emissions. A
        // failing lookup throws inside the flow, and the exception reaches the collector.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfCastId: Int = getColumnIndexOrThrow(_stmt, "castId")
        val _columnIndexOfQueuePosition: Int = getColumnIndexOrThrow(_stmt, "queuePosition")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
        val _columnIndexOfBroadcastDate: Int = getColumnIndexOrThrow(_stmt, "broadcastDate")
        val _columnIndexOfBroadcastHoursText: Int = getColumnIndexOrThrow(_stmt,
            "broadcastHoursText")
        val _columnIndexOfProgramPath: Int = getColumnIndexOrThrow(_stmt, "programPath")
        val _columnIndexOfChannelUrl: Int = getColumnIndexOrThrow(_stmt, "channelUrl")
        val _columnIndexOfHasMultipleLanguages: Int = getColumnIndexOrThrow(_stmt,
            "hasMultipleLanguages")
        val _columnIndexOfHasAudioDescription: Int = getColumnIndexOrThrow(_stmt,
            "hasAudioDescription")
        val _columnIndexOfHasSubtitles: Int = getColumnIndexOrThrow(_stmt, "hasSubtitles")
        val _columnIndexOfCsaCode: Int = getColumnIndexOrThrow(_stmt, "csaCode")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "isLive")
        val _columnIndexOfIsSponsored: Int = getColumnIndexOrThrow(_stmt, "isSponsored")
        val _columnIndexOfIsSample: Int = getColumnIndexOrThrow(_stmt, "isSample")
        val _columnIndexOfShortBroadcastDate: Int = getColumnIndexOrThrow(_stmt,
            "shortBroadcastDate")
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
        val _columnIndexOfImageMediumSquare: Int = getColumnIndexOrThrow(_stmt,
            "imageMediumSquare")
        val _columnIndexOfImageLarge3x4: Int = getColumnIndexOrThrow(_stmt, "imageLarge3x4")
        val _columnIndexOfImageLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageLarge16x9")
        val _columnIndexOfImageXLarge16x9: Int = getColumnIndexOrThrow(_stmt, "imageXLarge16x9")
        val _columnIndexOfProgramImageSquare: Int = getColumnIndexOrThrow(_stmt,
            "programImageSquare")
        val _columnIndexOfProgramLargeImageSquare: Int = getColumnIndexOrThrow(_stmt,
            "programLargeImageSquare")
        val _columnIndexOfProgramImageXlargeBackground19x6Url: Int = getColumnIndexOrThrow(_stmt,
            "programImageXlargeBackground19x6Url")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfHeadlineTitle: Int = getColumnIndexOrThrow(_stmt, "headlineTitle")
        val _columnIndexOfSimpleBroadcastDate: Int = getColumnIndexOrThrow(_stmt,
            "simpleBroadcastDate")
        val _columnIndexOfFullBroadcastDate: Int = getColumnIndexOrThrow(_stmt,
            "fullBroadcastDate")
        val _columnIndexOfRemainingTimeComplete: Int = getColumnIndexOrThrow(_stmt,
            "remainingTimeComplete")
        val _columnIndexOfCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "categoryUrl")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "subCategory")
        val _columnIndexOfSubCategoryUrl: Int = getColumnIndexOrThrow(_stmt, "subCategoryUrl")
        val _columnIndexOfBroadcastHours: Int = getColumnIndexOrThrow(_stmt, "broadcastHours")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfUrlPage: Int = getColumnIndexOrThrow(_stmt, "urlPage")
        val _columnIndexOfRecommendationId: Int = getColumnIndexOrThrow(_stmt, "recommendationId")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        // As in the other two readers, the episode column is the source of the value stored as
        // beginDateReplayOrSeasonEpisode.
        val _columnIndexOfBeginDateReplayOrSeasonEpisode: Int = getColumnIndexOrThrow(_stmt,
            "episode")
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
        val _columnIndexOfDownloadUploadDate: Int = getColumnIndexOrThrow(_stmt,
            "downloadUploadDate")
        val _columnIndexOfDownloadRightEndDate: Int = getColumnIndexOrThrow(_stmt,
            "downloadRightEndDate")
        val _columnIndexOfMarker: Int = getColumnIndexOrThrow(_stmt, "marker")
        val _columnIndexOfEndDateReplayTime: Int = getColumnIndexOrThrow(_stmt,
            "endDateReplayTime")
        val _columnIndexOfSubCategories: Int = getColumnIndexOrThrow(_stmt, "subCategories")
        val _columnIndexOfProgramLink: Int = getColumnIndexOrThrow(_stmt, "programLink")
        val _columnIndexOfProgramType: Int = getColumnIndexOrThrow(_stmt, "programType")
        val _columnIndexOfOffer: Int = getColumnIndexOrThrow(_stmt, "offer")
        // An empty table yields an empty list, and that empty list is still emitted to the
        // collector.
        val _result: MutableList<VideoOffline> = mutableListOf()
        // Steps through every row of the table before the list is emitted, so a large table is
        // read in full on each change.
        while (_stmt.step()) {
          val _item: VideoOffline
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
          val _tmpHasMultipleLanguages: Boolean
          val _tmp: Int
          // Same non-zero rule for flags as the other readers, so 0 gives false and 1 gives true
          // in the emitted entities.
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
            _tmpProgramImageXlargeBackground19x6Url =
                _stmt.getText(_columnIndexOfProgramImageXlargeBackground19x6Url)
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
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            // season keeps its nullability through the flow, so a NULL stored here is emitted as
            // null.
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpBeginDateReplayOrSeasonEpisode: Int?
          if (_stmt.isNull(_columnIndexOfBeginDateReplayOrSeasonEpisode)) {
            _tmpBeginDateReplayOrSeasonEpisode = null
          } else {
            _tmpBeginDateReplayOrSeasonEpisode =
                _stmt.getLong(_columnIndexOfBeginDateReplayOrSeasonEpisode).toInt()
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
          _tmpEndDateReplayTime = _stmt.getLong(_columnIndexOfEndDateReplayTime)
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
          // Built with the same positional argument order as the two lookup methods. Each of the
          // three constructor calls has to change together with the entity.
          _item =
              VideoOffline(_tmpId,_tmpVideoId,_tmpCastId,_tmpQueuePosition,_tmpTitle,_tmpSubTitle,_tmpBroadcastDate,_tmpBroadcastHoursText,_tmpProgramPath,_tmpChannelUrl,_tmpHasMultipleLanguages,_tmpHasAudioDescription,_tmpHasSubtitles,_tmpCsaCode,_tmpIsLive,_tmpIsSponsored,_tmpIsSample,_tmpShortBroadcastDate,_tmpLabelStamp,_tmpEndDateReplay,_tmpCategory,_tmpDuration,_tmpDurationInSec,_tmpCsa,_tmpDescription,_tmpDirector,_tmpPresenter,_tmpCasting,_tmpReviewers,_tmpProductionYear,_tmpImageMediumSquare,_tmpImageLarge3x4,_tmpImageLarge16x9,_tmpImageXLarge16x9,_tmpProgramImageSquare,_tmpProgramLargeImageSquare,_tmpProgramImageXlargeBackground19x6Url,_tmpProgress,_tmpStartDate,_tmpEndDate,_tmpPercentage,_tmpHeadlineTitle,_tmpSimpleBroadcastDate,_tmpFullBroadcastDate,_tmpRemainingTimeComplete,_tmpCategoryUrl,_tmpSubCategory,_tmpSubCategoryUrl,_tmpBroadcastHours,_tmpPath,_tmpUrlPage,_tmpRecommendationId,_tmpSeason,_tmpBeginDateReplayOrSeasonEpisode,_tmpSeriesInfo,_tmpBeginDateReplay,_tmpIsResumable,_tmpIsAvailable,_tmpIsMovie,_tmpIsUnit,_tmpIsAdsDisabled,_tmpPlayUntil,_tmpCategoryPlayer,_tmpIsBookmarked,_tmpIsTrailer,_tmpIsLoginNeeded,_tmpEventPath,_tmpChannelPath,_tmpDownloadUploadDate,_tmpDownloadRightEndDate,_tmpMarker,_tmpEndDateReplayTime,_tmpSubCategories,_tmpProgramLink,_tmpProgramType,_tmpOffer)
          // Rows are added in step order, which is the order the flow's list presents them.
          _result.add(_item)
        }
        // This list is the value the flow emits for this run.
        _result
      } finally {
        // Closing here ends this run's use of the statement. The next table change prepares a new
        // one.
        _stmt.close()
      }
    }
  }

  /**
   * Exposes migration classes for the DAO at the class level rather than per instance.
   */
  public companion object {
    /**
     * The getter returns an empty list on every access, so no migration classes are listed here.
     */
    public val migrations: List<KClass<*>>
      get() = emptyList()
  }
}
