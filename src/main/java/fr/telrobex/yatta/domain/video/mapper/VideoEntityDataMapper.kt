/*
 * Converts data-layer video records into presentation Video objects: it prefixes image paths with
 * the injected base URL, formats dates and remaining-availability text, and picks a view type and
 * label stamp. The list overloads map every entity, drop the one matching a given id or
 * idDiffusion, or also rewrite title and subtitle. A second path takes Video objects that are
 * already built and changes them in place with bookmark and resume data from saved lists. Inside
 * the single-entity transform, the order of assignments matters because later steps read fields
 * set earlier on the same Video.
 */
package fr.telrobex.yatta.domain.video.mapper

import androidx.annotation.VisibleForTesting
import fr.telrobex.yatta.data.internal.utils.ApiUtils
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.data.video.entity.VideoEntity
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.domain.tracking.mapper.TrackingEntityDataMapper
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils
import fr.telrobex.yatta.domain.video.utils.PresentableDateUtils
import fr.telrobex.yatta.domain.video.utils.VideoUtils
import fr.telrobex.yatta.presentation.internal.di.modules.environment.ImageBaseUrl
import fr.telrobex.yatta.presentation.view.common.ViewType
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The injected url is joined directly to each relative image path with no separator added, so a
 * null path stays null instead of becoming the bare base URL.
 */
class VideoEntityDataMapper(
        @ImageBaseUrl private val url: String,
        private val labelStampUtils: LabelStampUtils,
        private val trackingEntityDataMapper: TrackingEntityDataMapper
) {

    /**
     * Returns the same Video instances it was given, each changed in place by the single-video
     * overload, not copies.
     */
    fun addBookmarkAndResumableProperties(videos: List<Video>, resumableVideos: List<ResumableVideo>, bookmarks: List<Bookmark>): List<Video> {
        return videos.map { video -> addBookmarkAndResumableProperties(video, resumableVideos, bookmarks) }
    }

    /**
     * Sets isBookmarked first, then the resume fields, and returns the instance that was passed
     * in.
     */
    fun addBookmarkAndResumableProperties(video: Video, resumableVideos: List<ResumableVideo>, bookmarks: List<Bookmark>): Video {
        video.isBookmarked = isVideoBookmarked(video.id, bookmarks)
        addResumableFields(video, resumableVideos)
        return video
    }

    fun addResumableFields(video: Video, resumableVideos: List<ResumableVideo>) {
        // Only the first saved entry whose videoId equals the video id as a string is used. If
        // nothing matches, the video is left as it is, including any isResumable value it already
        // had.
        resumableVideos.firstOrNull { it.videoId == video.id.toString() }?.run {
            video.progress = progress
            video.playUntil = playUntil
            // The stored fraction is scaled and truncated, e.g. 0.456 × 100 = 45.6 becomes 45.
            video.percentage = (percentage * PERCENT_SCALE).toInt()
            video.isResumable = true
            video.isAdsDisabled = true // hide ads when the video is resumable
        }
    }

    /**
     * Drops every entity whose idDiffusion equals the given id. Unlike the single-argument list
     * overload, it does not apply the subtitle and title rewrite.
     */
    fun transform(videoEntities: List<VideoEntity>, id: String): List<Video> {
        return videoEntities.asSequence()
                .filter { entity -> entity.idDiffusion != id }
                .map { transform(it) }
                .toList()
    }

    /**
     * Same filtering as the String overload, but it compares the numeric id.
     */
    fun transform(videoEntities: List<VideoEntity>, videoId: Int): List<Video> {
        return videoEntities.asSequence()
                .filter { entity -> entity.id != videoId }
                .map { transform(it) }
                .toList()
    }

    /**
     * JvmOverloads also creates a one-argument version for Java callers. A non-empty
     * recommendationId argument takes precedence over the entity's own value.
     */
    @JvmOverloads
    fun transform(videoEntity: VideoEntity, recommendationId: String? = null): Video {
        return Video().apply {
            id = videoEntity.id
            description = videoEntity.description
            title = videoEntity.title
            headlineTitle = videoEntity.headlineTitle
            subTitle = videoEntity.programTitle
            programImageSquare = videoEntity.programImageSquare?.let { url + it }
            programLargeImageSquare = videoEntity.programLargeImageSquare?.let { url + it }
            programImageXlargeBackground19x6Url = videoEntity.programImageXlargeBackground19x6Url?.let { url + it }
            channelUrl = videoEntity.channelUrl
            channel = videoEntity.channel
            simpleBroadcastDate = YattaDateUtils.getReadableDateInFormat("yyyy-MM-dd'T'HH:mm:ssZZ", "dd MMMM yyyy", videoEntity.creationDate)
            // startTime is used as epoch milliseconds. The last flag is true only when channel is
            // non-null and does not contain "slash"; a null channel gives false.
            shortBroadcastDate = PresentableDateUtils.getShortBroadcastDate(Date().apply { time = videoEntity.startTime }, System.currentTimeMillis(), videoEntity.channel?.contains("slash") == false)
            fullBroadcastDate = YattaDateUtils.getReadableDateInFormat("yyyy-MM-dd'T'HH:mm:ssZZ", "dd MMM yyyy 'à' HH:mm", videoEntity.creationDate)
            // Whole minutes are truncated, e.g. 150 s gives 2.
            duration = TimeUnit.SECONDS.toMinutes(videoEntity.durationSeconds)
            durationInSec = videoEntity.durationSeconds
            // Begin and end hours are joined with "-" here and with " à " on the next line.
            broadcastHours = "${YattaDateUtils.getHour(videoEntity.beginDate)}$SEPARATOR${YattaDateUtils.getHour(videoEntity.endDate)}"
            broadcastHoursText = "${YattaDateUtils.getHour(videoEntity.beginDate)}${AT}${YattaDateUtils.getHour(videoEntity.endDate)}"
            idDiffusion = videoEntity.idDiffusion
            imageMediumSquare = videoEntity.imageMedium?.let { url + it }
            imageLarge16x9 = videoEntity.imageLarge16x9?.let { url + it }
            imageXLarge16x9 = videoEntity.imageXLarge16x9?.let { url + it }
            imageXXLarge16x9 = videoEntity.imageXXLarge16x9?.let { url + it }
            programLink = videoEntity.programLink
            programType = videoEntity.programType
            programPath = ApiUtils.replaceApiDelimiter(videoEntity.programPath)
            hasAudioDescription = videoEntity.hasAudioDescription
            hasMultipleLanguages = videoEntity.hasMultipleLanguages
            hasSubtitles = videoEntity.hasSubtitles
            csa = videoEntity.csa
            csaCode = videoEntity.csaCode

            category = videoEntity.category
            categoryUrl = videoEntity.categoryUrl
            categoryPlayer = getCategoryPlayer(videoEntity.category)
            subCategory = ApiUtils.replaceApiDelimiter(videoEntity.subCategoryUrlComplete)
            subCategoryUrl = videoEntity.subCategoryUrl

            isLive = VideoUtils.isLiveVideoEntity(videoEntity)
            isSample = VideoUtils.isExtraitReplay(videoEntity)
            isAdsDisabled = VideoUtils.isAdsDisabled(videoEntity)

            startDate = videoEntity.startTime
            endDate = videoEntity.endTime
            // A missing path becomes an empty string rather than null.
            path = videoEntity.path ?: EMPTY
            urlPage = videoEntity.urlPage
            director = videoEntity.director
            presenter = videoEntity.presenter
            casting = videoEntity.casting
            productionYear = videoEntity.productionYear
            isAvailable = VideoUtils.checkIfAvailable(videoEntity)
            season = videoEntity.season
            episode = videoEntity.episode
            seriesInfo = VideoUtils.seriesInfo(videoEntity)
            tracking = trackingEntityDataMapper.transform(videoEntity.trackingEntity)
            endDateReplay = videoEntity.endDateReplay

            // Reads endDateReplay from this Video, so it must stay after the assignment above. The
            // current time is shifted by the entity's deviceDeltaTime before the delta is taken.
            measureRemainingTime(this, YattaDateUtils.getDeltaTime("yyyy-MM-dd'T'HH:mm:ssZZ", endDateReplay, System.currentTimeMillis() + videoEntity.deviceDeltaTime))


            this.recommendationId = getRecommendationId(videoEntity.recommendationId, recommendationId)
            // Resume playback
            isMovie = MOVIE_TYPE == videoEntity.type
            // Taken from the entity for now. addResumableFields later overwrites it and the other
            // resume fields when a saved entry matches.
            isResumable = videoEntity.isResumable
            progress = videoEntity.progress
            percentage = videoEntity.percentage
            // Must come after isLive, isMovie and isResumable are assigned, because getVideoType
            // reads them from this object.
            videoViewType = getVideoType(this, videoEntity.isHeadline)
            // playUntil starts equal to endDateReplay, and a matching saved resume entry can
            // replace it.
            playUntil = videoEntity.endDateReplay
            deviceDeltaTime = videoEntity.deviceDeltaTime
            isSponsored = videoEntity.isSponsored
            // Receives the Video while it is still being built, so broadcastDate, assigned below,
            // is not yet set when the stamp is computed.
            labelStamp = labelStampUtils.getLabelStamp(this, System.currentTimeMillis())
            broadcastDate = getBroadcastDate(videoEntity.creationDate, videoEntity.deviceDeltaTime, System.currentTimeMillis(), videoEntity.channel)
        }
    }

    /**
     * The subtitle is settled first and the title is built from it. With title "Ep" and no
     * subtitle, the subtitle becomes "Ep" and the title becomes empty. With subtitle "Show",
     * season 2 and episode 5, the title becomes "S2 E5 - Ep".
     */
    fun transform(videoEntities: List<VideoEntity>): List<Video> =
        videoEntities.map { transform(it) }
            .onEach { video ->
                video.subTitle = pickSubTitleOrTitle(video)
                video.title = buildEpisodeTitle(video)
            }

    /**
     * For "franceinfo" only the first entity is kept, and an empty list stays empty. Other
     * channels pass through unchanged.
     */
    fun filter(channelId : String, videosToFilter: List<VideoEntity>): List<VideoEntity> =
        if (channelId == "franceinfo") videosToFilter.take(1) else videosToFilter

    /**
     * Returns empty when the title equals the subtitle or the subtitle is blank. A season or
     * episode of -1 drops the "S E" prefix and leaves the plain title.
     */
    private fun buildEpisodeTitle(video: Video): String? =
        if (video.title != video.subTitle &&
            !video.subTitle.isNullOrBlank()) {
            if (video.season != -1 && video.episode != -1) "S${video.season} E${video.episode} - ${video.title}"
            else video.title
        }
        else EMPTY

    /**
     * The subtitle is non-null in the first branch because of the isNullOrBlank check.
     */
    private fun pickSubTitleOrTitle(video: Video): String? =
        if (!video.subTitle.isNullOrBlank()) video.subTitle!!
        else video.title

    /**
     * Parses creationDate twice, once into milliseconds and once into a Date. It shifts the
     * current time by deviceDeltaTime and applies the same "slash" channel rule as
     * shortBroadcastDate.
     */
    @VisibleForTesting
    fun getBroadcastDate(creationDate: String?, deviceDeltaTime: Long, currentTimeMilliSeconds: Long, channel: String?): String? =
        PresentableDateUtils.getLabelStampOfBroadcastDate(
            YattaDateUtils.getTimeFromDate("yyyy-MM-dd'T'HH:mm:ssZZ", creationDate),
                currentTimeMilliSeconds + deviceDeltaTime,
            YattaDateUtils.getDateFromString("yyyy-MM-dd'T'HH:mm:ssZZ", creationDate), channel?.contains("slash") == false)


    /**
     * Each TimeUnit conversion truncates, and the checks run from largest unit to smallest. For
     * example, 3 days 20 h gives "disponible 3 jours", 90 min gives "disponible 1 heure", and 45
     * min gives "disponible 45 minutes". Negative values or anything under one minute give an
     * empty string. "s" is added only when the count is above 1.
     */
    @VisibleForTesting
    fun measureRemainingTime(video: Video, timeLeft: Long) {

        val timeInDays: Double = TimeUnit.MILLISECONDS.toDays(timeLeft).toDouble()
        val timeInHours: Double = TimeUnit.MILLISECONDS.toHours(timeLeft).toDouble()
        val timeInMinutes: Double = TimeUnit.MILLISECONDS.toMinutes(timeLeft).toDouble()
        // The doubles are already whole numbers, so rounding does not change them.
        val days: Int = timeInDays.roundToInt()
        val hours: Int = timeInHours.roundToInt()
        val minutes: Int = timeInMinutes.roundToInt()


        when {
            (days >= MAX_DAYS_DISPLAYED) -> video.remainingTimeComplete = REMAINING_OVER_30_DAYS
            (days >= MIN_DAYS) ->
                video.remainingTimeComplete =
                        String.format(
                                Locale.getDefault(),
                                DAYS_REMAINING_FORMAT,
                                days,
                                if (days <= MIN_UNIT_COUNT) EMPTY else "s")

            (hours in MIN_UNIT_COUNT..HOURS_PER_DAY) ->
                video.remainingTimeComplete =
                        String.format(
                                Locale.getDefault(),
                                HOURS_REMAINING_FORMAT,
                                hours,
                                if (hours <= MIN_UNIT_COUNT) EMPTY else "s")

            (minutes in MIN_UNIT_COUNT..MAX_MINUTES) ->
                video.remainingTimeComplete =
                        String.format(
                                Locale.getDefault(),
                                MINUTES_REMAINING_FORMAT,
                                minutes,
                                if (minutes <= MIN_UNIT_COUNT) EMPTY else "s")

            else -> video.remainingTimeComplete = EMPTY
        }
    }

    /**
     * The headline flag outranks everything else. After it the order is resume, live, movie and
     * replay, so a video that is both live and resumable gets RESUME_PLAYBACK.
     */
    @VisibleForTesting
    fun getVideoType(video: Video, isHeadline: Boolean): ViewType = when {
        isHeadline -> when {
            video.isMovie -> ViewType.HEADLINE_MOVIE
            video.isUnit -> ViewType.UNIT_PROGRAM_IN_HEADLINE
            else -> ViewType.HEADLINE
        }
        video.isResumable -> ViewType.RESUME_PLAYBACK
        video.isLive -> ViewType.LIVE
        video.isMovie -> ViewType.MOVIE
        else -> ViewType.REPLAY
    }

    /**
     * An empty argument is treated like null and falls back to the entity's value.
     */
    @VisibleForTesting
    fun getRecommendationId(videoEntityRecommendationId: String?, recommendationId: String?): String? =
            if (recommendationId.isNullOrEmpty()) videoEntityRecommendationId
            else recommendationId

    /**
     * A null or empty category becomes "info".
     */
    @VisibleForTesting
    fun getCategoryPlayer(category: String?): String? =
            if (category.isNullOrEmpty()) DEFAULT_CATEGORY
            else category

    /**
     * A bookmark counts only when its contentId equals the id as a string and its category is
     * "video". A bookmark with the same id under another category is ignored.
     */
    private fun isVideoBookmarked(id: Int, bookmarks: List<Bookmark>): Boolean {
        bookmarks.forEach {
            if (it.contentId == id.toString() && it.category == VIDEO_CATEGORY) {
                return true
            }
        }
        return false
    }

    /**
     * AT, AVAILABLE, VIDEO_CATEGORY and DEFAULT_CATEGORY are public; the rest are private to this
     * mapper.
     */
    companion object {
        private const val MIN_DAYS = 1
        private const val MAX_DAYS_DISPLAYED = 30
        private const val MIN_UNIT_COUNT = 1
        private const val HOURS_PER_DAY = 24
        private const val MAX_MINUTES = 59
        private const val SEPARATOR = "-"
        private const val EMPTY = ""
        const val AT = " à "
        const val AVAILABLE = "disponible "
        /**
         * The remaining-time strings are built at compile time with AVAILABLE as their prefix.
         */
        private const val REMAINING_OVER_30_DAYS = "${AVAILABLE}plus de 30 jours"
        private const val DAYS_REMAINING_FORMAT = "${AVAILABLE}%d jour%s"
        private const val HOURS_REMAINING_FORMAT = "${AVAILABLE}%d heure%s"
        private const val MINUTES_REMAINING_FORMAT = "${AVAILABLE}%d minute%s"
        const val VIDEO_CATEGORY = "video"
        const val DEFAULT_CATEGORY = "info"
        private const val MOVIE_TYPE = "film"
        private const val PERCENT_SCALE = 100L
    }
}
