/*
 * Writes one VideoOffline into the videoOffline table as a single INSERT OR REPLACE statement.
 * createQuery supplies the SQL, naming each table column in a fixed order, and bind fills the
 * placeholders in that same order from the entity's properties. Null strings and null integers
 * become SQL NULL, Booleans become 1 or 0, and Ints are widened to Long. VideoOfflineDaoImpl keeps
 * one instance and calls its insert inside a write transaction, after which the adapter prepares
 * the statement from createQuery, runs bind and executes it.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * The suppressed warnings cover constructor style, name shadowing and underscore-prefixed locals.
 * They do not alter what the adapter writes.
 */
@Suppress("ConvertSecondaryConstructorToPrimary", "NAME_SHADOWING", "LocalVariableName")
internal class VideoOfflineInsertAdapter() : EntityInsertAdapter<VideoOffline>() {
  /**
   * OR REPLACE means an insert that collides with an existing row on a uniqueness constraint, such
   * as a primary key, deletes that row and stores the new values rather than raising an error. The
   * Nth ? pairs with the Nth listed column, so bind's position numbers must follow this column
   * order exactly. Reordering either list without the other stores values in the wrong columns,
   * and with many text columns in a row the mismatch would not fail.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `videoOffline` (`id`,`videoId`,`castId`,`queuePosition`,`title`,`subTitle`,`broadcastDate`,`broadcastHoursText`,`programPath`,`channelUrl`,`hasMultipleLanguages`,`hasAudioDescription`,`hasSubtitles`,`csaCode`,`isLive`,`isSponsored`,`isSample`,`shortBroadcastDate`,`labelStamp`,`endDateReplay`,`category`,`duration`,`durationInSec`,`csa`,`description`,`director`,`presenter`,`casting`,`reviewers`,`productionYear`,`imageMediumSquare`,`imageLarge3x4`,`imageLarge16x9`,`imageXLarge16x9`,`programImageSquare`,`programLargeImageSquare`,`programImageXlargeBackground19x6Url`,`progress`,`startDate`,`endDate`,`percentage`,`headlineTitle`,`simpleBroadcastDate`,`fullBroadcastDate`,`remainingTimeComplete`,`categoryUrl`,`subCategory`,`subCategoryUrl`,`broadcastHours`,`path`,`urlPage`,`recommendationId`,`season`,`episode`,`seriesInfo`,`beginDateReplay`,`isResumable`,`isAvailable`,`isMovie`,`isUnit`,`isAdsDisabled`,`playUntil`,`categoryPlayer`,`isBookmarked`,`isTrailer`,`isLoginNeeded`,`eventPath`,`channelPath`,`downloadUploadDate`,`downloadRightEndDate`,`marker`,`endDateReplayTime`,`subCategories`,`programLink`,`programType`,`offer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Fills positions 1 to 76 in the column order of createQuery, one position per entity property.
   * Each nullable property is tested once and bound either as NULL or as its value, so a position
   * is never left unbound.
   */
  protected override fun bind(statement: SQLiteStatement, entity: VideoOffline) {
    // The id column receives entity.rowId widened to Long. On the way back the DAO readers narrow
    // it with toInt into the first constructor argument.
    statement.bindLong(1, entity.rowId.toLong())
    statement.bindText(2, entity.videoId)
    // Read into a local once so the null test and the bound value come from the same read. A null
    // castId binds SQL NULL and any other value binds as text.
    val _tmpCastId: String? = entity.castId
    if (_tmpCastId == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpCastId)
    }
    statement.bindLong(4, entity.queuePosition.toLong())
    val _tmpTitle: String? = entity.title
    if (_tmpTitle == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpTitle)
    }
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
    // true binds 1 and false binds 0. The DAO's != 0 test then reads 1 as true and 0 as false, so
    // flags round-trip unchanged.
    val _tmp: Int = if (entity.hasMultipleLanguages) 1 else 0
    statement.bindLong(11, _tmp.toLong())
    val _tmp_1: Int = if (entity.hasAudioDescription) 1 else 0
    statement.bindLong(12, _tmp_1.toLong())
    val _tmp_2: Int = if (entity.hasSubtitles) 1 else 0
    statement.bindLong(13, _tmp_2.toLong())
    val _tmpCsaCode: String? = entity.csaCode
    if (_tmpCsaCode == null) {
      statement.bindNull(14)
    } else {
      statement.bindText(14, _tmpCsaCode)
    }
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
    // duration and durationInSec are already Long and are bound directly, with no conversion and
    // no null branch.
    statement.bindLong(22, entity.duration)
    statement.bindLong(23, entity.durationInSec)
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
    val _tmpProductionYear: String? = entity.productionYear
    if (_tmpProductionYear == null) {
      statement.bindNull(30)
    } else {
      statement.bindText(30, _tmpProductionYear)
    }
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
    val _tmpProgramImageXlargeBackground19x6Url: String? =
        entity.programImageXlargeBackground19x6Url
    if (_tmpProgramImageXlargeBackground19x6Url == null) {
      statement.bindNull(37)
    } else {
      statement.bindText(37, _tmpProgramImageXlargeBackground19x6Url)
    }
    // progress and percentage are Ints widened to Long, while the startDate and endDate that
    // follow are bound as they are.
    statement.bindLong(38, entity.progress.toLong())
    statement.bindLong(39, entity.startDate)
    statement.bindLong(40, entity.endDate)
    statement.bindLong(41, entity.percentage.toLong())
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
    // path is non-null in the entity and is bound straight as text, with no null branch.
    statement.bindText(50, entity.path)
    val _tmpUrlPage: String? = entity.urlPage
    if (_tmpUrlPage == null) {
      statement.bindNull(51)
    } else {
      statement.bindText(51, _tmpUrlPage)
    }
    val _tmpRecommendationId: String? = entity.recommendationId
    if (_tmpRecommendationId == null) {
      statement.bindNull(52)
    } else {
      statement.bindText(52, _tmpRecommendationId)
    }
    // A null season binds NULL. Otherwise the Int is widened and bound, so 3 is stored as the
    // integer 3.
    val _tmpSeason: Int? = entity.season
    if (_tmpSeason == null) {
      statement.bindNull(53)
    } else {
      statement.bindLong(53, _tmpSeason.toLong())
    }
    // Position 54 is the episode column and receives beginDateReplayOrSeasonEpisode, with the same
    // null handling as season.
    val _tmpBeginDateReplayOrSeasonEpisode: Int? = entity.beginDateReplayOrSeasonEpisode
    if (_tmpBeginDateReplayOrSeasonEpisode == null) {
      statement.bindNull(54)
    } else {
      statement.bindLong(54, _tmpBeginDateReplayOrSeasonEpisode.toLong())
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
    statement.bindLong(69, entity.downloadUploadDate)
    statement.bindLong(70, entity.downloadRightEndDate)
    val _tmpMarker: String? = entity.marker
    if (_tmpMarker == null) {
      statement.bindNull(71)
    } else {
      statement.bindText(71, _tmpMarker)
    }
    statement.bindLong(72, entity.endDateReplayTime)
    // subCategories is non-null and bound directly as text, matching the DAO readers, which read
    // it without an isNull test.
    statement.bindText(73, entity.subCategories)
    val _tmpProgramLink: String? = entity.programLink
    if (_tmpProgramLink == null) {
      statement.bindNull(74)
    } else {
      statement.bindText(74, _tmpProgramLink)
    }
    val _tmpProgramType: String? = entity.programType
    if (_tmpProgramType == null) {
      statement.bindNull(75)
    } else {
      statement.bindText(75, _tmpProgramType)
    }
    // offer fills position 76, the last placeholder.
    val _tmpOffer: String? = entity.offer
    if (_tmpOffer == null) {
      statement.bindNull(76)
    } else {
      statement.bindText(76, _tmpOffer)
    }
  }
}
