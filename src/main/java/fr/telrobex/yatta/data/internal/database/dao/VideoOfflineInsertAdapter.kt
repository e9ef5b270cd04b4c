/*
 * Writes one VideoOffline object as a row of the videoOffline table through Room's insert
 * machinery. Room prepares a statement from the SQL that createQuery returns, then calls bind for
 * each entity before it runs that statement. The two methods share only one thing, the column
 * order: the n-th column name in the SQL must match the index n used in bind. Nullable text and
 * integer fields become SQL NULL when absent. Booleans are stored as 1 or 0, and numeric fields
 * are widened to Long.
 */
package fr.telrobex.yatta.data.internal.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import fr.telrobex.yatta.data.savedcontent.entity.VideoOffline

/**
 * Room adapter for VideoOffline rows. It holds no state of its own, so one instance can bind any
 * number of entities one after another.
 */
internal class VideoOfflineInsertAdapter : EntityInsertAdapter<VideoOffline>() {
    /**
     * INSERT OR REPLACE makes SQLite delete any existing row that clashes on a primary key or
     * unique constraint and insert this one in its place, so saving the same video twice
     * overwrites it instead of failing. The list names 76 columns and has 76 placeholders. Adding
     * or removing a column means changing the names, the placeholders and every later bind index
     * together, or values land in the wrong columns.
     */
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `videoOffline` (`id`,`videoId`,`castId`,`queuePosition`,`title`,`subTitle`,`broadcastDate`,`broadcastHoursText`,`programPath`,`channelUrl`,`hasMultipleLanguages`,`hasAudioDescription`,`hasSubtitles`,`csaCode`,`isLive`,`isSponsored`,`isSample`,`shortBroadcastDate`,`labelStamp`,`endDateReplay`,`category`,`duration`,`durationInSec`,`csa`,`description`,`director`,`presenter`,`casting`,`reviewers`,`productionYear`,`imageMediumSquare`,`imageLarge3x4`,`imageLarge16x9`,`imageXLarge16x9`,`programImageSquare`,`programLargeImageSquare`,`programImageXlargeBackground19x6Url`,`progress`,`startDate`,`endDate`,`percentage`,`headlineTitle`,`simpleBroadcastDate`,`fullBroadcastDate`,`remainingTimeComplete`,`categoryUrl`,`subCategory`,`subCategoryUrl`,`broadcastHours`,`path`,`urlPage`,`recommendationId`,`season`,`episode`,`seriesInfo`,`beginDateReplay`,`isResumable`,`isAvailable`,`isMovie`,`isUnit`,`isAdsDisabled`,`playUntil`,`categoryPlayer`,`isBookmarked`,`isTrailer`,`isLoginNeeded`,`eventPath`,`channelPath`,`downloadUploadDate`,`downloadRightEndDate`,`marker`,`endDateReplayTime`,`subCategories`,`programLink`,`programType`,`offer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Fills the 1-based placeholders in the same order as the column list, so "title", the fifth
     * name, is bound at index 5. Each nullable property is read once into a local val before it is
     * checked. This lets Kotlin smart-cast the local to non-null for bindText or bindLong, and the
     * value that was checked is the value that gets bound.
     */
    protected override fun bind(
        statement: SQLiteStatement,
        entity: VideoOffline,
    ) {
        // id goes through toLong because bindLong takes a Long and SQLite stores integers as
        // 64-bit values, so widening loses nothing.
        statement.bindLong(1, entity.id.toLong())
        // videoId is bound with no null branch, so the entity must hold it as a non-null String.
        statement.bindText(2, entity.videoId)
        val _tmpCastId = entity.castId
        // When castId is null, the column receives SQL NULL rather than an empty string, so
        // queries that filter on it must use IS NULL.
        if (_tmpCastId == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpCastId)
        }
        statement.bindLong(4, entity.queuePosition.toLong())
        val _tmpTitle = entity.title
        if (_tmpTitle == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpTitle)
        }
        val _tmpSubTitle = entity.subTitle
        if (_tmpSubTitle == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpSubTitle)
        }
        val _tmpBroadcastDate = entity.broadcastDate
        if (_tmpBroadcastDate == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpBroadcastDate)
        }
        val _tmpBroadcastHoursText = entity.broadcastHoursText
        if (_tmpBroadcastHoursText == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpBroadcastHoursText)
        }
        val _tmpProgramPath = entity.programPath
        if (_tmpProgramPath == null) {
            statement.bindNull(9)
        } else {
            statement.bindText(9, _tmpProgramPath)
        }
        val _tmpChannelUrl = entity.channelUrl
        if (_tmpChannelUrl == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, _tmpChannelUrl)
        }
        // SQLite has no boolean type, so each flag is stored as an integer: hasMultipleLanguages
        // true becomes 1 at index 11, false becomes 0.
        statement.bindLong(11, if (entity.hasMultipleLanguages) 1L else 0L)
        statement.bindLong(12, if (entity.hasAudioDescription) 1L else 0L)
        statement.bindLong(13, if (entity.hasSubtitles) 1L else 0L)
        val _tmpCsaCode = entity.csaCode
        if (_tmpCsaCode == null) {
            statement.bindNull(14)
        } else {
            statement.bindText(14, _tmpCsaCode)
        }
        statement.bindLong(15, if (entity.isLive) 1L else 0L)
        statement.bindLong(16, if (entity.isSponsored) 1L else 0L)
        statement.bindLong(17, if (entity.isSample) 1L else 0L)
        val _tmpShortBroadcastDate = entity.shortBroadcastDate
        if (_tmpShortBroadcastDate == null) {
            statement.bindNull(18)
        } else {
            statement.bindText(18, _tmpShortBroadcastDate)
        }
        val _tmpLabelStamp = entity.labelStamp
        if (_tmpLabelStamp == null) {
            statement.bindNull(19)
        } else {
            statement.bindText(19, _tmpLabelStamp)
        }
        val _tmpEndDateReplay = entity.endDateReplay
        if (_tmpEndDateReplay == null) {
            statement.bindNull(20)
        } else {
            statement.bindText(20, _tmpEndDateReplay)
        }
        val _tmpCategory = entity.category
        if (_tmpCategory == null) {
            statement.bindNull(21)
        } else {
            statement.bindText(21, _tmpCategory)
        }
        // duration and durationInSec are separate columns, 22 and 23, each widened to Long on its
        // own; neither is computed from the other here.
        statement.bindLong(22, entity.duration.toLong())
        statement.bindLong(23, entity.durationInSec.toLong())
        val _tmpCsa = entity.csa
        if (_tmpCsa == null) {
            statement.bindNull(24)
        } else {
            statement.bindText(24, _tmpCsa)
        }
        val _tmpDescription = entity.description
        if (_tmpDescription == null) {
            statement.bindNull(25)
        } else {
            statement.bindText(25, _tmpDescription)
        }
        val _tmpDirector = entity.director
        if (_tmpDirector == null) {
            statement.bindNull(26)
        } else {
            statement.bindText(26, _tmpDirector)
        }
        val _tmpPresenter = entity.presenter
        if (_tmpPresenter == null) {
            statement.bindNull(27)
        } else {
            statement.bindText(27, _tmpPresenter)
        }
        val _tmpCasting = entity.casting
        if (_tmpCasting == null) {
            statement.bindNull(28)
        } else {
            statement.bindText(28, _tmpCasting)
        }
        val _tmpReviewers = entity.reviewers
        if (_tmpReviewers == null) {
            statement.bindNull(29)
        } else {
            statement.bindText(29, _tmpReviewers)
        }
        // productionYear is bound as text, not as an integer, so its column holds strings.
        val _tmpProductionYear = entity.productionYear
        if (_tmpProductionYear == null) {
            statement.bindNull(30)
        } else {
            statement.bindText(30, _tmpProductionYear)
        }
        val _tmpImageMediumSquare = entity.imageMediumSquare
        if (_tmpImageMediumSquare == null) {
            statement.bindNull(31)
        } else {
            statement.bindText(31, _tmpImageMediumSquare)
        }
        val _tmpImageLarge3x4 = entity.imageLarge3x4
        if (_tmpImageLarge3x4 == null) {
            statement.bindNull(32)
        } else {
            statement.bindText(32, _tmpImageLarge3x4)
        }
        val _tmpImageLarge16x9 = entity.imageLarge16x9
        if (_tmpImageLarge16x9 == null) {
            statement.bindNull(33)
        } else {
            statement.bindText(33, _tmpImageLarge16x9)
        }
        val _tmpImageXLarge16x9 = entity.imageXLarge16x9
        if (_tmpImageXLarge16x9 == null) {
            statement.bindNull(34)
        } else {
            statement.bindText(34, _tmpImageXLarge16x9)
        }
        val _tmpProgramImageSquare = entity.programImageSquare
        if (_tmpProgramImageSquare == null) {
            statement.bindNull(35)
        } else {
            statement.bindText(35, _tmpProgramImageSquare)
        }
        val _tmpProgramLargeImageSquare = entity.programLargeImageSquare
        if (_tmpProgramLargeImageSquare == null) {
            statement.bindNull(36)
        } else {
            statement.bindText(36, _tmpProgramLargeImageSquare)
        }
        val _tmpProgramImageXlargeBackground19x6Url = entity.programImageXlargeBackground19x6Url
        if (_tmpProgramImageXlargeBackground19x6Url == null) {
            statement.bindNull(37)
        } else {
            statement.bindText(37, _tmpProgramImageXlargeBackground19x6Url)
        }
        // progress and percentage are widened with toLong, while startDate and endDate at 39 and
        // 40 are passed to bindLong directly, so those two are already Long on the entity.
        statement.bindLong(38, entity.progress.toLong())
        statement.bindLong(39, entity.startDate)
        statement.bindLong(40, entity.endDate)
        statement.bindLong(41, entity.percentage.toLong())
        val _tmpHeadlineTitle = entity.headlineTitle
        if (_tmpHeadlineTitle == null) {
            statement.bindNull(42)
        } else {
            statement.bindText(42, _tmpHeadlineTitle)
        }
        val _tmpSimpleBroadcastDate = entity.simpleBroadcastDate
        if (_tmpSimpleBroadcastDate == null) {
            statement.bindNull(43)
        } else {
            statement.bindText(43, _tmpSimpleBroadcastDate)
        }
        val _tmpFullBroadcastDate = entity.fullBroadcastDate
        if (_tmpFullBroadcastDate == null) {
            statement.bindNull(44)
        } else {
            statement.bindText(44, _tmpFullBroadcastDate)
        }
        val _tmpRemainingTimeComplete = entity.remainingTimeComplete
        if (_tmpRemainingTimeComplete == null) {
            statement.bindNull(45)
        } else {
            statement.bindText(45, _tmpRemainingTimeComplete)
        }
        val _tmpCategoryUrl = entity.categoryUrl
        if (_tmpCategoryUrl == null) {
            statement.bindNull(46)
        } else {
            statement.bindText(46, _tmpCategoryUrl)
        }
        val _tmpSubCategory = entity.subCategory
        if (_tmpSubCategory == null) {
            statement.bindNull(47)
        } else {
            statement.bindText(47, _tmpSubCategory)
        }
        val _tmpSubCategoryUrl = entity.subCategoryUrl
        if (_tmpSubCategoryUrl == null) {
            statement.bindNull(48)
        } else {
            statement.bindText(48, _tmpSubCategoryUrl)
        }
        val _tmpBroadcastHours = entity.broadcastHours
        if (_tmpBroadcastHours == null) {
            statement.bindNull(49)
        } else {
            statement.bindText(49, _tmpBroadcastHours)
        }
        // path has no null branch, unlike the text fields around it, so an entity always supplies
        // it.
        statement.bindText(50, entity.path)
        val _tmpUrlPage = entity.urlPage
        if (_tmpUrlPage == null) {
            statement.bindNull(51)
        } else {
            statement.bindText(51, _tmpUrlPage)
        }
        val _tmpRecommendationId = entity.recommendationId
        if (_tmpRecommendationId == null) {
            statement.bindNull(52)
        } else {
            statement.bindText(52, _tmpRecommendationId)
        }
        // season and episode are the only nullable fields bound as integers. A season of 3 is
        // stored as 3 at index 53, and a missing one as NULL, not 0, so "no season" stays distinct
        // from any number.
        val _tmpSeason = entity.season
        if (_tmpSeason == null) {
            statement.bindNull(53)
        } else {
            statement.bindLong(53, _tmpSeason.toLong())
        }
        val _tmpEpisode = entity.episode
        if (_tmpEpisode == null) {
            statement.bindNull(54)
        } else {
            statement.bindLong(54, _tmpEpisode.toLong())
        }
        val _tmpSeriesInfo = entity.seriesInfo
        if (_tmpSeriesInfo == null) {
            statement.bindNull(55)
        } else {
            statement.bindText(55, _tmpSeriesInfo)
        }
        val _tmpBeginDateReplay = entity.beginDateReplay
        if (_tmpBeginDateReplay == null) {
            statement.bindNull(56)
        } else {
            statement.bindText(56, _tmpBeginDateReplay)
        }
        // Five flags in a row, indices 57 to 61. Inserting a column among them shifts every later
        // index by one.
        statement.bindLong(57, if (entity.isResumable) 1L else 0L)
        statement.bindLong(58, if (entity.isAvailable) 1L else 0L)
        statement.bindLong(59, if (entity.isMovie) 1L else 0L)
        statement.bindLong(60, if (entity.isUnit) 1L else 0L)
        statement.bindLong(61, if (entity.isAdsDisabled) 1L else 0L)
        val _tmpPlayUntil = entity.playUntil
        if (_tmpPlayUntil == null) {
            statement.bindNull(62)
        } else {
            statement.bindText(62, _tmpPlayUntil)
        }
        val _tmpCategoryPlayer = entity.categoryPlayer
        if (_tmpCategoryPlayer == null) {
            statement.bindNull(63)
        } else {
            statement.bindText(63, _tmpCategoryPlayer)
        }
        // isBookmarked, isTrailer and isLoginNeeded follow the same 1 or 0 encoding at indices 64
        // to 66.
        statement.bindLong(64, if (entity.isBookmarked) 1L else 0L)
        statement.bindLong(65, if (entity.isTrailer) 1L else 0L)
        statement.bindLong(66, if (entity.isLoginNeeded) 1L else 0L)
        val _tmpEventPath = entity.eventPath
        if (_tmpEventPath == null) {
            statement.bindNull(67)
        } else {
            statement.bindText(67, _tmpEventPath)
        }
        val _tmpChannelPath = entity.channelPath
        if (_tmpChannelPath == null) {
            statement.bindNull(68)
        } else {
            statement.bindText(68, _tmpChannelPath)
        }
        // downloadUploadDate and downloadRightEndDate are non-null Longs, so every row carries a
        // number in both columns, never NULL.
        statement.bindLong(69, entity.downloadUploadDate)
        statement.bindLong(70, entity.downloadRightEndDate)
        val _tmpMarker = entity.marker
        if (_tmpMarker == null) {
            statement.bindNull(71)
        } else {
            statement.bindText(71, _tmpMarker)
        }
        // endDateReplayTime at 72 is a separate integer column from endDateReplay, the text value
        // bound at 20.
        statement.bindLong(72, entity.endDateReplayTime)
        // subCategories is bound with bindText and no null check, so the entity already holds it
        // as a non-null String by the time it is bound here.
        statement.bindText(73, entity.subCategories)
        val _tmpProgramLink = entity.programLink
        if (_tmpProgramLink == null) {
            statement.bindNull(74)
        } else {
            statement.bindText(74, _tmpProgramLink)
        }
        val _tmpProgramType = entity.programType
        if (_tmpProgramType == null) {
            statement.bindNull(75)
        } else {
            statement.bindText(75, _tmpProgramType)
        }
        // offer is bound at 76, the last placeholder. A column appended to the SQL list would be
        // bound at 77 after this.
        val _tmpOffer = entity.offer
        if (_tmpOffer == null) {
            statement.bindNull(76)
        } else {
            statement.bindText(76, _tmpOffer)
        }
    }
}
