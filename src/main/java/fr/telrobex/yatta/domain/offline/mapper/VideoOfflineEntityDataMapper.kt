/*
 * Converts between the Video model and the VideoOffline entity stored for downloaded content, in
 * both directions. transform copies each Video field into the entity by position, stamps the
 * current time from TimeProvider and derives an expiry bound with computeExpiryDate.
 * transformVideoOfflineToVideo rebuilds a Video from a stored row and marks it as downloaded. The
 * two methods must stay symmetric: subcategories are flattened to one comma-separated string on
 * the way in and split on the same separator on the way out.
 */
package fr.telrobex.yatta.domain.offline.mapper

import fr.telrobex.common.domain.ProgramType
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.data.savedcontent.entity.VideoOffline
import fr.telrobex.yatta.domain.content.Video
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * timeProvider supplies every "now" this class uses. Calendar.getInstance in computeExpiryDate is
 * reset to the given date straight away, so its own clock reading does not affect the result.
 */
class VideoOfflineEntityDataMapper(private val timeProvider: TimeProvider) {

    /**
     * Compute the actual local users expiry date.
     * - If `current` is less than 30 days after `downloadDate` then we keep the same value
     * - Otherwise we use the download potential expiry date which equals to `downloadDate` + 30 days.
     */
    private fun computeExpiryDate(current: Long, downloadDate: Date): Long {
        // transform passes the replay end time as current and now as downloadDate, so duration is
        // how long the replay has left. It is negative once the replay has ended.
        val duration = current - downloadDate.time

        return when {
            // DAYS.convert truncates toward zero, so a gap of 29 days 23 hours counts as 29 and
            // keeps current. Any negative gap also keeps current. Example: now is day 0 and the
            // replay ends on day 45, so 45 ≥ 30 and the code falls through to now + 30 days.
            TimeUnit.DAYS.convert(duration, TimeUnit.MILLISECONDS) < validityDays -> current
            else -> {
                // Adding to DAY_OF_MONTH rolls over into later months and uses the default time
                // zone. The result is 30 calendar days later, which differs from 30×24 hours when
                // a daylight-saving change falls in between.
                val potentialDownloadDate = Calendar.getInstance().also {
                    it.time = downloadDate
                    it.add(Calendar.DAY_OF_MONTH, validityDays)
                }

                // Calendar.time gives a Date, and its time is in epoch milliseconds, the same unit
                // as current.
                potentialDownloadDate.time.time
            }
        }
    }

    /**
     * The arguments are positional, so their order must match the VideoOffline constructor
     * exactly, and adding a field shifts everything after it. A null idDiffusion is stored as an
     * empty string. The fourth argument and durationInSec are stored as 0 and reviewers as null,
     * rather than copied. subCategories is joined with joinToString's default ", " separator.
     */
    fun transform(video: Video) = VideoOffline(
        video.id,
        video.idDiffusion ?: "",    // videoId
        video.castId,
        0,
        video.title,
        video.subTitle,
        video.broadcastDate,
        video.broadcastHoursText,
        video.programPath,
        video.channelUrl,
        video.hasMultipleLanguages,
        video.hasAudioDescription,
        video.hasSubtitles,
        video.csaCode,
        video.isLive,
        video.isSponsored,
        video.isSample,
        video.shortBroadcastDate,
        video.labelStamp,
        video.endDateReplay,
        video.category,
        video.duration,
        0,  // durationInSec
        video.csa,
        video.description,
        video.director,
        video.presenter,
        video.casting,
        null, // reviewers
        video.productionYear,
        video.imageMediumSquare,
        video.imageLarge3x4,
        video.imageLarge16x9,
        video.imageXLarge16x9,
        video.programImageSquare,
        video.programLargeImageSquare,
        video.programImageXlargeBackground19x6Url,
        video.progress,
        video.startDate,
        video.endDate,
        video.percentage,
        video.headlineTitle,
        video.simpleBroadcastDate,
        video.fullBroadcastDate,
        video.remainingTimeComplete,
        video.categoryUrl,
        video.subCategory,
        video.subCategoryUrl,
        video.broadcastHours,
        video.path,
        video.urlPage,
        video.recommendationId,
        video.season,
        video.episode,
        video.seriesInfo,
        video.beginDateReplay,
        video.isResumable,
        video.isAvailable,
        video.isMovie,
        video.isUnit,
        video.isAdsDisabled,
        video.playUntil,
        video.categoryPlayer,
        video.isBookmarked,
        video.isTrailer,
        video.isLoginNeeded,
        video.eventPath,
        video.diffusionPath,
        timeProvider.get(),
        computeExpiryDate(video.endDateReplayTime, Date(timeProvider.get())),
        video.marker,
        video.endDateReplayTime,
        video.subCategories.joinToString(),
        video.programLink,
        video.programType?.name,
        video.offer
    )

    /**
     * This is the inverse of transform, used when reading stored rows. Values that transform
     * replaced with constants, such as durationInSec and reviewers, come back as those constants
     * and not as the original Video values.
     */
    fun transformVideoOfflineToVideo(videoOffline: VideoOffline): Video {
        return Video().apply {
            id = videoOffline.id
            castId = videoOffline.castId
            idDiffusion = videoOffline.videoId
            title = videoOffline.title
            subTitle = videoOffline.subTitle
            broadcastDate = videoOffline.broadcastDate
            broadcastHoursText = videoOffline.broadcastHoursText
            programPath = videoOffline.programPath
            programLink = videoOffline.programLink
            programType = ProgramType.getType(videoOffline.programType)
            channelUrl = videoOffline.channelUrl
            hasMultipleLanguages = videoOffline.hasMultipleLanguages
            hasAudioDescription = videoOffline.hasAudioDescription
            hasSubtitles = videoOffline.hasSubtitles
            csaCode = videoOffline.csaCode
            isLive = videoOffline.isLive
            isSponsored = videoOffline.isSponsored
            isSample = videoOffline.isSample
            // This is set to true whatever the row holds, so every video rebuilt here reports
            // itself as downloadable and, further down, as downloaded.
            isDownloadable = true
            shortBroadcastDate = videoOffline.shortBroadcastDate
            labelStamp = videoOffline.labelStamp
            endDateReplay = videoOffline.endDateReplay
            category = videoOffline.category
            duration = videoOffline.duration
            durationInSec = videoOffline.durationInSec
            csa = videoOffline.csa
            description = videoOffline.description
            director = videoOffline.director
            presenter = videoOffline.presenter
            casting = videoOffline.casting
            reviewers = videoOffline.reviewers
            productionYear = videoOffline.productionYear
            imageMediumSquare = videoOffline.imageMediumSquare
            imageLarge3x4 = videoOffline.imageLarge3x4
            imageLarge16x9 = videoOffline.imageLarge16x9
            imageXLarge16x9 = videoOffline.imageXLarge16x9
            programImageSquare = videoOffline.programImageSquare
            programLargeImageSquare = videoOffline.programLargeImageSquare
            programImageXlargeBackground19x6Url = videoOffline.programImageXlargeBackground19x6Url
            isDownloaded = true
            progress = videoOffline.progress
            startDate = videoOffline.startDate
            endDate = videoOffline.endDate
            percentage = videoOffline.percentage
            headlineTitle = videoOffline.headlineTitle
            simpleBroadcastDate = videoOffline.simpleBroadcastDate
            fullBroadcastDate = videoOffline.fullBroadcastDate
            remainingTimeComplete = videoOffline.remainingTimeComplete
            categoryUrl = videoOffline.categoryUrl
            subCategory = videoOffline.subCategory
            subCategoryUrl = videoOffline.subCategoryUrl
            broadcastHours = videoOffline.broadcastHours
            path = videoOffline.path
            urlPage = videoOffline.urlPage
            recommendationId = videoOffline.recommendationId
            season = videoOffline.season
            episode = videoOffline.episode
            seriesInfo = videoOffline.seriesInfo
            beginDateReplay = videoOffline.beginDateReplay

            isResumable = videoOffline.isResumable
            isAvailable = videoOffline.isAvailable
            isMovie = videoOffline.isMovie
            isUnit = videoOffline.isUnit
            isAdsDisabled = videoOffline.isAdsDisabled
            playUntil = videoOffline.playUntil
            categoryPlayer = videoOffline.categoryPlayer
            isBookmarked = videoOffline.isBookmarked
            isTrailer = videoOffline.isTrailer
            isLoginNeeded = videoOffline.isLoginNeeded
            eventPath = videoOffline.eventPath
            diffusionPath = videoOffline.channelPath
            downloadUploadDate = videoOffline.downloadUploadDate
            downloadRightEndDate = videoOffline.downloadRightEndDate
            marker = videoOffline.marker
            endDateReplayTime = videoOffline.endDateReplayTime
            // Splitting on ", " undoes the joinToString in transform. A subcategory that itself
            // contains ", " comes back as several entries.
            subCategories = videoOffline.subCategories.split(", ")
            offer = videoOffline.offer
        }
    }

    companion object {

        /**
         * This one constant sets both the day threshold and the number of days added in
         * computeExpiryDate, so changing it moves the threshold and the fallback together.
         */
        private const val validityDays = 30
    }
}
