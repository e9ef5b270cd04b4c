/*
 * Turns a VideoCastingInformation into the Cast MediaInfo published as media status: siId is the
 * content id, isLive picks a live or buffered stream, the content type is an HLS playlist, and the
 * whole model goes along as JSON custom data next to the display metadata.
 */
package fr.telrobex.androidtv.player.cast

import android.net.Uri
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import fr.telrobex.common.data.chromecast.VideoCastingInformation
import fr.telrobex.common.data.chromecast.VideoCastingInformationTransformer

object MediaInfoBuilder {

    private const val MIME_TYPE = "application/x-mpegurl"
    private const val HTTP_BASE_URL  = "http://video.example/"
    private const val HTTPS_BASE_URL  = "https://www.video.example/"

    private fun fixImageUrl(video: VideoCastingInformation): String? {
        // An image URL that contains the text "null" anywhere gives no image; otherwise every
        // occurrence of HTTP_BASE_URL is rewritten to HTTPS_BASE_URL.
        return (video.imageUrl.takeIf { it.contains("null").not() } ?: null)?.run {
            this.replace(HTTP_BASE_URL, HTTPS_BASE_URL)
        }
    }

    private fun buildMetadata(video: VideoCastingInformation): MediaMetadata {
        val metadata = MediaMetadata()
        // The cast title shows the item's subtitle, or an empty string when it is null, and the
        // cast subtitle shows its title.
        metadata.putString(MediaMetadata.KEY_TITLE, video.subtitle ?: "")
        metadata.putString(MediaMetadata.KEY_SUBTITLE, video.title)
        fixImageUrl(video)?.let {
            metadata.addImage(WebImage(Uri.parse(it)))
        }
        return metadata
    }

    fun buildMediaInfo(videoCastingInformation: VideoCastingInformation): MediaInfo? {
        val castStreamType = if (videoCastingInformation.isLive) {
            MediaInfo.STREAM_TYPE_LIVE
        } else {
            MediaInfo.STREAM_TYPE_BUFFERED
        }
        return MediaInfo.Builder(videoCastingInformation.siId)
            .setStreamType(castStreamType)
            .setContentType(MIME_TYPE)
            .setCustomData(VideoCastingInformationTransformer().toJson(videoCastingInformation))
            .setMetadata(buildMetadata(videoCastingInformation))
            .build()
    }
}
