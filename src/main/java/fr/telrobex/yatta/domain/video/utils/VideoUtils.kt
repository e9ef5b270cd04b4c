package fr.telrobex.yatta.domain.video.utils

import fr.telrobex.tracking.extensions.slugify
import fr.telrobex.yatta.data.video.entity.VideoEntity
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Cet objet comprend les utilitaires liés à une vidéo : disponibilité, partage et informations de série.
 */
object VideoUtils {
    const val TYPE_EXTRAIT = "extrait"
    private const val SEASON_FORMAT = "S%d"
    private const val EPISODE_FORMAT = "E%d"
    private const val SHARE_REPLAY_TEXT = "Cette vidéo pourrait te plaire ! Elle est disponible en replay encore "
    private const val SHARE_LIVE_TEXT = "Je regarde cette vidéo en direct, cela pourrait t'intéresser"
    private const val SHARE_SUBJECT_REPLAY = "À regarder en replay sur france.tv"
    private const val SHARE_SUBJECT_LIVE = "À regarder maintenant sur france.tv"
    private const val CHANNEL_URL_FORMAT = "%s/"
    private const val REPLAY_URL_FORMAT = "%s/%s%s-%s.html"
    private const val LIVE_URL_FORMAT = "%s/%s/direct.html"
    private const val EVENT_URL_FORMAT = "%s/%s/%s-%s.html"
    private const val CONCAT_FORMAT = "%s%s"
    private const val TITLE_SEPARATOR_FORMAT = "%s : %s"
    private const val SUBTITLE_TITLE_FORMAT = "%s - %s "
    private const val SINGLE_TEXT_FORMAT = "%s "
    private const val OVER_30_DAYS_LABEL = "plus de 30 jours"

    private const val JOURS_SUFFIX = "jours"

    // Checks if the current time lies after startDate and before endDate
    private fun isCurrentlyAvailable(startDate: Long, endDate: Long): Boolean {
        if (startDate != Long.MIN_VALUE && endDate != Long.MIN_VALUE) {
            val now = System.currentTimeMillis()
            // Because of startDate + 1, the window excludes startDate itself, and endDate is
            // exclusive too. Long.MIN_VALUE on either side gives false.
            return startDate + 1 <= now && now < endDate
        }
        return false
    }

    // Converts the remaining replay time in remaining days (one day = 86400000 ms)
    private fun formatRemainingDays(endDateReplayTime: Long): String {
        // Integer division truncates, so 36 hours left gives 1 day. A past end date gives a
        // negative count.
        val remainingDays = (endDateReplayTime - Date().time) / 86400000L
        return when {
            // Exactly 30 days still prints "30 jours".
            remainingDays > 30L -> OVER_30_DAYS_LABEL
            else -> "$remainingDays $JOURS_SUFFIX"
        }
    }

    // Check if a replay is available to watch
    @JvmStatic
    fun checkIfAvailable(videoEntity: VideoEntity): Boolean = videoEntity.beginDateReplay.isNullOrEmpty().not() && videoEntity.endDateReplay.isNullOrEmpty().not() && currentTimeValidity(
        videoEntity.deviceDeltaTime,
        YattaDateUtils.getDateFromString("yyyy-MM-dd'T'HH:mm:ssZZ", videoEntity.beginDateReplay).time,
        YattaDateUtils.getDateFromString("yyyy-MM-dd'T'HH:mm:ssZZ", videoEntity.endDateReplay).time
    )

    // Check if the difference between current and predefined time is valid
    @JvmStatic
    fun currentTimeValidity(delta: Long, beginDate: Long, endDate: Long): Boolean {
        // delta shifts the device clock. beginDate itself is excluded by the + 1, and endDate is
        // exclusive.
        val currentTime = System.currentTimeMillis() + delta
        return beginDate + 1 <= currentTime && currentTime < endDate
    }

    // Lowercase the title and slugify it with _ as separator
    @JvmStatic
    /** A channel's live is opened in the player by its channel (the View screens' page clicks). */
    fun shouldUseChannelInfoInPlayer(video: Video): Boolean = video.isLive && !video.channelUrl.isNullOrEmpty()

    fun getShareContentTitle(video: Video): String? = video.title?.lowercase()?.slugify("_")

    // Provide a displayable description of the video content for share intent depending on content type (live/replay)
    @JvmStatic
    fun getShareMessage(video: Video): String = String.format(
            CONCAT_FORMAT,
            if (video.isLive) SHARE_LIVE_TEXT else SHARE_REPLAY_TEXT,
            getSharedInfoVideo(video)
        )

    // Provide a displayable subject for share intent depending on content type (live/replay)
    @JvmStatic
    fun getShareSubject(video: Video): String = when {
        video.isLive -> SHARE_SUBJECT_LIVE
        else -> SHARE_SUBJECT_REPLAY
    }

    // Provide information about the video to be added to the share message
    @JvmStatic
    fun getSharedInfoVideo(video: Video): String {
        // Live videos get an empty prefix, so their share text starts with " : ".
        val replayInfo: String = if (video.isLive) "" else formatRemainingDays(video.endDateReplayTime)
        val programInfo: String = when {
            // A subtitle on its own is used only for non-unit videos. A unit video with a subtitle
            // and no title gets empty program info.
            video.subTitle.isNullOrEmpty().not() && video.title.isNullOrEmpty().not() -> String.format(SUBTITLE_TITLE_FORMAT, video.subTitle, video.title)
            video.subTitle.isNullOrEmpty().not() && video.isUnit.not() -> String.format(SINGLE_TEXT_FORMAT, video.subTitle)
            video.title.isNullOrEmpty().not() -> String.format(SINGLE_TEXT_FORMAT, video.title)
            else -> ""
        }
        return String.format(TITLE_SEPARATOR_FORMAT, replayInfo, programInfo)
    }

    // Detect if videoEntity is live
    @JvmStatic
    fun isLiveVideoEntity(videoEntity: VideoEntity): Boolean = videoEntity.isLive || isCurrentlyAvailable(
        videoEntity.startTime,
        videoEntity.endTime
    )

    // Return a readable season/episode information
    @JvmStatic
    fun seriesInfo(videoEntity: VideoEntity): String {
        val season: Int = videoEntity.season
        // Both numbers must be non-negative, otherwise the result is empty. Example: season 2 and
        // episode 5 give "S2 E5".
        return if (season >= 0 && videoEntity.episode >= 0) {
            val seasonText: String = String.format(YattaDateUtils.YATTA_LOCALE, SEASON_FORMAT, season)
            val episodeText: String = String.format(YattaDateUtils.YATTA_LOCALE, EPISODE_FORMAT, videoEntity.episode)
            listOf(seasonText, episodeText).joinToString(" ")
        } else {
            ""
        }
    }

    // Provide the adequate url for live/replayed videos
    fun getShareUrl(video: Video, baseUrl: String): String = when {
        // A live video with a channel links to that channel's direct page. A live video without a
        // channel but with an eventPath gets an event URL, where underscores in eventPath become
        // path segments.
        video.isLive && !video.channelUrl.isNullOrEmpty() -> String.format(LIVE_URL_FORMAT, baseUrl, video.channelUrl)
        video.isLive && (video.channelUrl.isNullOrEmpty() && !video.eventPath.isNullOrEmpty()) -> String.format(
                EVENT_URL_FORMAT,
                baseUrl,
                video.eventPath?.replace("_", "/"),
                video.id,
                video.title?.lowercase()?.replace(" ", "-")
            )
        else -> {
            // The channel segment carries its own trailing slash, so a missing channel leaves no
            // empty segment. Example: base, "ch", 123 give base/ch/123-slug.html.
            val channelUrl = if (video.channelUrl.isNullOrEmpty().not()) String.format(CHANNEL_URL_FORMAT, video.channelUrl) else ""
            String.format(REPLAY_URL_FORMAT, baseUrl, channelUrl, video.id.toString(), video.itemTitle.slugify())
        }
    }

    fun Video.isValidPlaybackVideo(): Boolean = !isLive && !isSample

    /**
     * Ads are off when the entity blocks them or when channelUrl is exactly "franceinfo".
     */
    fun isAdsDisabled(videoEntity: VideoEntity): Boolean = videoEntity.adsBlocked || "franceinfo".equals(videoEntity.channelUrl)

    fun isExtraitReplay(videoEntity: VideoEntity) = TYPE_EXTRAIT.equals(videoEntity.type)
}
