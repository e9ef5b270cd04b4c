/*
 * Turns a Video2 into a Cast MediaInfo that a receiver can play. toMediaInfo builds display
 * metadata (title, subtitle, poster) and the stream type. It also builds a payload for the video
 * that carries one payload per tunnel entry, serialised by VideoJsonMapper as custom data. When
 * streamUrl is null or blank, both MediaInfo and payload fall back to a page URL from webUrl, and
 * posterUrl moves image URLs onto the secure host. The object keeps no state, so its calls need no
 * set order.
 */
package unnamed

import android.net.Uri

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage

object CastMediaMapper {

    /**
     * posterUrl replaces this prefix with TARGET_HOST_ROOT, which is also the root of every page
     * URL that webUrl builds.
     */
    private const val IMAGE_HOST_ROOT = "http://streaming.example/"
    private const val TARGET_HOST_ROOT = "https://www.streaming.example/"

    fun toMediaInfo(video: Video2, tunnel: List<Video2>): MediaInfo {
        val metadata = buildMetadata(video)
        val streamType = if (video.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED
        // Each tunnel entry goes through buildPayload on its own, so only the outer payload has
        // its tunnel set here.
        val payload = buildPayload(video).copy(tunnel = tunnel.map(::buildPayload))
        val customData = VideoJsonMapper().toJson(payload)
        // With a null or blank streamUrl, for example, a live video with slug news falls back to
        // the target root followed by news/direct.html.
        val remoteUrl = video.streamUrl?.takeIf { it.isNotBlank() } ?: webUrl(video)

        return MediaInfo.Builder(remoteUrl)
            .e(remoteUrl)
            .b(webUrl(video))
            .setStreamType(streamType)
            .c("application/x-mpegurl")
            .setCustomData(customData)
            .setMetadata(metadata)
            .build()
    }

    private fun buildMetadata(channel: Video2): MediaMetadata {
        val metadata = MediaMetadata()
        metadata.putString(MediaMetadata.KEY_TITLE, channel.title.orEmpty())
        metadata.putString(MediaMetadata.KEY_SUBTITLE, channel.subtitle.orEmpty())
        posterUrl(channel)?.let { metadata.addImage(WebImage(Uri.parse(it))) }
        return metadata
    }

    private fun buildPayload(channel: Video2): CastMediaPayload {
        // Same fallback as toMediaInfo, so for the main video mediaUrl matches the MediaInfo
        // content URL.
        val remoteUrl = channel.streamUrl?.takeIf { it.isNotBlank() } ?: webUrl(channel)

        return CastMediaPayload(
            channelId = channel.id(),
            sender = 2,
            subtitle = channel.subtitle.orEmpty(),
            title = channel.title.orEmpty(),
            hmac = channel.hmac,
            videoId = channel.videoId(),
            cover = posterUrl(channel).orEmpty(),
            thumbnail = posterUrl(channel).orEmpty(),
            channelTitle = channel.subtitle,
            videoTitle = channel.title,
            isOnline = channel.onlineStatus,
            isLive = channel.liveStatus,
            mediaUrl = remoteUrl,
            hmacLow = channel.hmacLow,
            isVideo = channel.isLive,
            sourceId = channel.sourceId(),
            isDrmProtected = channel.drm,
            isGeoProtected = channel.geoRestriction,
            videoMosaicSource = channel.channelSlug,
            timelineInfo = channel.timelineInfo(),
            liveBlockId = channel.liveBlock(),
        )
    }

    // Picks the first image URL not containing "null" and rewrites its host to the secure one
    fun posterUrl(video: Video2): String? {
        val raw = when {
            // The null check matches anywhere in the URL, even inside a longer word, and a match
            // skips to fallbackImageUrl.
            video.imageUrl() != null && video.imageUrl().orEmpty().contains("null").not() -> video.imageUrl()
            video.fallbackImageUrl != null && video.fallbackImageUrl.orEmpty().contains("null").not() -> video.fallbackImageUrl
            else -> null
        }
        // replace rewrites every occurrence of the root, and URLs on any other host pass through
        // unchanged.
        return raw?.replace(IMAGE_HOST_ROOT, TARGET_HOST_ROOT)
    }

    private fun webUrl(channel: Video2): String {
        // A live video without a slug also falls through to the id page, for example id 42 gives
        // 42-video.html under the target root.
        if (channel.isLive && channel.channelSlug != null) {
            return "$TARGET_HOST_ROOT${channel.channelSlug}/direct.html"
        }
        return "$TARGET_HOST_ROOT${channel.id()}-video.html"
    }
}
