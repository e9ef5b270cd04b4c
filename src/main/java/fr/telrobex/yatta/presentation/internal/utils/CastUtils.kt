/*
 * Converts a domain Video into a Cast MediaInfo that a receiver can load. buildMediaInfo combines
 * metadata (swapped titles and at most one image), a live or buffered stream type, the HLS content
 * type, and custom data. The custom data is the video's casting information with the tunnel list
 * attached, turned into JSON by VideoCastingInformationTransformer. The content id is the video's
 * castId, falling back to a page URL built from the video, and that page URL is also set as the
 * ATV entity. getImageUrl is public and feeds both the metadata image and the custom data.
 */
package fr.telrobex.yatta.presentation.internal.utils

import android.net.Uri
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import fr.telrobex.common.data.chromecast.VideoCastingInformation
import fr.telrobex.common.data.chromecast.VideoCastingInformationTransformer
import fr.telrobex.yatta.domain.content.Video

object CastUtils {

    private const val MIME_TYPE_HLS = "application/x-mpegurl"
    const val CAST_JSON_ID = "id"

    /**
     * getImageUrl swaps this prefix for HTTPS_BASE_URL, which every built page URL also starts
     * with.
     */
    private const val HTTP_BASE_URL = "http://media.example/"
    private const val HTTPS_BASE_URL = "https://www.media.example/"
    private const val VIDEO_PAGE_SUFFIX = "-video.html"
    private const val DIRECT_PAGE_SUFFIX = "/direct.html"

    /**
     * Builds the web page URL of the video: the channel's direct page for a live
     * with a channel, the video page otherwise.
     */
    private fun buildPageUrl(video: Video): String =
        if (video.isLive && video.channelUrl != null) {
            // {channelUrl}/direct.html
            HTTPS_BASE_URL + video.channelUrl + DIRECT_PAGE_SUFFIX
        } else {
            // {id}-video.html
            HTTPS_BASE_URL + video.id + VIDEO_PAGE_SUFFIX
        }

    /**
     * Null titles become empty strings, and the image is added only when getImageUrl finds a
     * usable URL.
     */
    private fun buildMediaMetadata(video: Video): MediaMetadata {
        return MediaMetadata().apply {
            // The video's subtitle is shown as title and its title as subtitle
            putString(MediaMetadata.KEY_TITLE, video.subTitle.orEmpty())
            putString(MediaMetadata.KEY_SUBTITLE, video.title.orEmpty())
            getImageUrl(video)?.let { imageUrl ->
                addImage(WebImage(Uri.parse(imageUrl)))
            }
        }
    }

    /**
     * The tunnel is not passed here; buildMediaInfo sets it only on the top-level copy. imageUrl
     * turns a missing image into an empty string, while posterArtUrl16x9 keeps it null.
     */
    private fun Video.toCastingInformation(): VideoCastingInformation =
        VideoCastingInformation(
            id = id,
            // the phone video carries no channel id
            channelId = 0,
            title = title.orEmpty(),
            subtitle = subTitle.orEmpty(),
            programPath = programPath,
            programId = programId,
            imageUrl = getImageUrl(this).orEmpty(),
            posterArtUrl16x9 = getImageUrl(this),
            episodeTitle = title,
            programTitle = subTitle,
            season = season,
            episode = episode,
            siId = idDiffusion.orEmpty(),
            logoUrl = null,
            isLive = isLive,
            channelUrl = channelUrl,
            durationInSec = durationInSec,
            beginDate = beginDateReplay,
            endDate = endDateReplay,
            programLink = programLink,
            programType = programType
        )

    /**
     * Example: a live video with a blank castId and channelUrl "abc" gets HTTPS_BASE_URL +
     * "abc/direct.html" as both content id and entity.
     */
    fun buildMediaInfo(video: Video, tunnel: List<Video>): MediaInfo {
        val metadata = buildMediaMetadata(video)
        val streamType = if (video.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED
        val customData = video.toCastingInformation()
            .copy(tunnel = tunnel.map { item ->
                item.toCastingInformation()
            })
            .let {
                VideoCastingInformationTransformer().toJson(it)
            }
        // takeUnless treats an empty or whitespace-only castId like a null one.
        val castId = video.castId?.takeUnless { it.isBlank() } ?: buildPageUrl(video)

        return MediaInfo.Builder(castId)
            .setEntity(castId)
            .setAtvEntity(buildPageUrl(video))
            .setStreamType(streamType)
            .setContentType(MIME_TYPE_HLS)
            .setCustomData(customData)
            .setMetadata(metadata)
            .build()
    }

    /**
     * Any URL containing the text "null" counts as absent. So a large 16:9 image with that text
     * falls back to the medium square image, and the result is null if both are absent. The prefix
     * swap runs only on the chosen URL.
     */
    fun getImageUrl(video: Video): String? =
        (video.imageLarge16x9?.takeIf { !it.contains("null") }
            ?: video.imageMediumSquare?.takeIf { !it.contains("null") })
            ?.replace(HTTP_BASE_URL, HTTPS_BASE_URL)
}
