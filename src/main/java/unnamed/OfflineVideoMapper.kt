/*
 * Converts a Video3 into the VideoOffline record kept for a download and back again.
 * toOfflineVideo copies the fields, stamps the download time from timeProvider and caps the
 * download right at 30 days through clampToThirtyDays. It also flattens the subCategories list
 * into one string and keeps playbackDetails only by name. fromOfflineVideo undoes both of these,
 * splitting the string on ", " and looking the name up again with PlaybackDetails.fromName. It
 * also flags the rebuilt video as offline and downloaded.
 */
package unnamed

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * timeProvider.now() is read as epoch milliseconds: it is stored directly as downloadCreationDate
 * and wrapped in a Date for the 30-day cap.
 */
class OfflineVideoMapper(
    private val timeProvider: HttpClient3
) {

    /**
     * A null videoId is stored as an empty string through orEmpty, and downloadState always starts
     * at 0. now() is called twice, once for downloadCreationDate and once for the cap, so the two
     * readings can differ by a few milliseconds. subCategories is joined with joinToString's
     * default ", " separator, which fromOfflineVideo relies on to split it back.
     */
    fun toOfflineVideo(video: Video3): VideoOffline {
        return VideoOffline(
            videoStampId = video.videoStampId,
            castId = video.castId,
            videoId = video.videoId.orEmpty(),
            downloadState = 0,
            title = video.title,
            subTitle = video.subTitle,
            broadcastDate = video.broadcastDate,
            broadcastHoursText = video.broadcastHoursText,
            programPath = video.programPath,
            channelUrl = video.channelUrl,
            hasMultipleLanguages = video.hasMultipleLanguages,
            hasAudioDescription = video.hasAudioDescription,
            hasSubtitles = video.hasSubtitles,
            csaCode = video.csaCode,
            isLive = video.isLive,
            isSponsored = video.isSponsored,
            isSample = video.isSample,
            shortBroadcastDate = video.shortBroadcastDate,
            labelStamp = video.labelStamp,
            endDateReplay = video.endDateReplay,
            category = video.category,
            duration = video.duration,
            csa = video.csa,
            description = video.description,
            director = video.director,
            presenter = video.presenter,
            casting = video.casting,
            productionYear = video.productionYear,
            imageMediumSquare = video.imageMediumSquare,
            imageLarge3x4 = video.imageLarge3x4,
            imageLarge16x9 = video.imageLarge16x9,
            imageXLarge16x9 = video.imageXLarge16x9,
            programImageSquare = video.programImageSquare,
            programLargeImageSquare = video.programLargeImageSquare,
            programImageXlargeBackground19x6Url = video.programImageXlargeBackground19x6Url,
            progress = video.progress,
            startDate = video.startDate,
            endDate = video.endDate,
            percentage = video.percentage,
            headlineTitle = video.headlineTitle,
            simpleBroadcastDate = video.simpleBroadcastDate,
            fullBroadcastDate = video.fullBroadcastDate,
            remainingTimeComplete = video.remainingTimeComplete,
            categoryUrl = video.categoryUrl,
            subCategory = video.subCategory,
            subCategoryUrl = video.subCategoryUrl,
            broadcastHours = video.broadcastHours,
            path = video.path,
            urlPage = video.urlPage,
            recommendationId = video.recommendationId,
            season = video.season,
            episode = video.episode,
            seriesInfo = video.seriesInfo,
            beginDateReplay = video.beginDateReplay,
            isResumable = video.isResumable,
            isAvailable = video.isAvailable,
            isMovie = video.isMovie,
            isUnit = video.isUnit,
            isAdsDisabled = video.isAdsDisabled,
            playUntil = video.playUntil,
            categoryPlayer = video.categoryPlayer,
            isBookmarked = video.isBookmarked,
            programType = video.programType,
            isLoginNeeded = video.isLoginNeeded,
            eventPath = video.eventPath,
            channelPath = video.channelPath,
            downloadCreationDate = timeProvider.now(),
            downloadRightEndDate = clampToThirtyDays(video.endDateReplayTime, Date(timeProvider.now())),
            marker = video.marker,
            endDateReplayTime = video.endDateReplayTime,
            subCategories = video.subCategories.joinToString(),
            programLink = video.programLink,
            playbackDetails = video.playbackDetails?.name,
            offer = video.offer
        )
    }

    /**
     * Builds a fresh Video3 and fills it with apply. It also reads durationInSec and reviewers,
     * which toOfflineVideo does not pass when it builds the record.
     */
    fun fromOfflineVideo(videoOffline: VideoOffline): Video3 {
        val video = Video3()

        video.apply {
            videoStampId = videoOffline.videoStampId
            castId = videoOffline.castId
            videoId = videoOffline.videoId
            title = videoOffline.title
            subTitle = videoOffline.subTitle
            broadcastDate = videoOffline.broadcastDate
            broadcastHoursText = videoOffline.broadcastHoursText
            programPath = videoOffline.programPath
            programLink = videoOffline.programLink
            // playbackDetails was saved as its name, so the value is recovered by looking that
            // name up.
            playbackDetails = PlaybackDetails.fromName(videoOffline.playbackDetails)
            channelUrl = videoOffline.channelUrl
            hasMultipleLanguages = videoOffline.hasMultipleLanguages
            hasAudioDescription = videoOffline.hasAudioDescription
            hasSubtitles = videoOffline.hasSubtitles
            csaCode = videoOffline.csaCode
            isLive = videoOffline.isLive
            isSponsored = videoOffline.isSponsored
            isSample = videoOffline.isSample
            // isOffline and isDownloaded are set unconditionally, so every video rebuilt here is
            // marked as coming from local storage.
            isOffline = true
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
            programType = videoOffline.programType
            isLoginNeeded = videoOffline.isLoginNeeded
            eventPath = videoOffline.eventPath
            channelPath = videoOffline.channelPath
            downloadCreationDate = videoOffline.downloadCreationDate
            downloadRightEndDate = videoOffline.downloadRightEndDate
            marker = videoOffline.marker
            endDateReplayTime = videoOffline.endDateReplayTime
            // This reverses joinToString's ", " separator. An element that itself contains ", "
            // comes back as several elements, so the round trip is exact only when no subcategory
            // holds that sequence.
            subCategories = videoOffline.subCategories.split(", ")
            offer = videoOffline.offer
        }

        return video

    }

    // Keeps the end date when it is less than 30 days away, otherwise caps it at 30 days after the download date
    private fun clampToThirtyDays(endDate: Long, downloadDate: Date): Long {
        // The difference is signed, so an end date already in the past gives a negative value.
        val diffInMillis = endDate - downloadDate.time
        // TimeUnit.convert truncates toward zero. For example, 29 days 23 hours becomes 29, and 30
        // days 5 hours becomes 30.
        val diffInDays = TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS)

        // For example, an end date 10 days away, or one already past, is returned unchanged. An
        // end date 29 days 23 hours away also passes because of truncation. One 45 days away falls
        // through and is capped.
        if (diffInDays < 30) return endDate

        // Calendar.getInstance uses the default time zone, so adding 30 calendar days can differ
        // from 30 × 24 hours when a daylight-saving change falls in between. For example, an end
        // date 45 days after a download at time T returns T plus 30 days.
        val calendar = Calendar.getInstance()
        calendar.time = downloadDate
        calendar.add(Calendar.DAY_OF_MONTH, 30)
        return calendar.time.time
    }

    companion object
}
