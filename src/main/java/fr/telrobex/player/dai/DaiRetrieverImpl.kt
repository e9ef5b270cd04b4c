/*
 * Starts a MediaTailor ad insertion session for a video and returns the URLs the player works
 * with. retrieveDai builds a consent-dependent JSON body through buildRequestBody and posts it to
 * the video's MediaTailor URL with the device user agent. It then rewrites the media's internal
 * URL so it carries the returned session id, and returns a tracking URL on the MediaTailor host.
 * pollDai fetches ad tracking data from a given URL.
 */
package fr.telrobex.player.dai

import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.scheduler.DaiRetriever
import fr.telrobex.player.tracking.consent.FreeWheelConsent
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.util.UserAgentUtils
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.URL

class DaiRetrieverImpl(private val context: Context, private val mediaTailor: MediaTailorWebService) : DaiRetriever {

    @VisibleForTesting
    internal fun buildRequestBody(freeWheelConsent: FreeWheelConsent?, support: String): DaiRequestBody {
        // Advertising identifiers are sent only on OPT_IN; a null consent or any other switch
        // value sends null for both.
        val (advertisingId, publicId) = if (freeWheelConsent?.consentSwitch == FtvConsent.ConsentSwitch.OPT_IN) {
            FtvPlayerConfiguration.advertisingId to FtvPlayerConfiguration.publicId
        } else {
            null to null
        }
        return DaiRequestBody(
            "server",
            AdsParams(
                // the public id is preferred when it is set
                if (publicId.isNullOrEmpty()) advertisingId else publicId,
                advertisingId,
                advertisingId,
                "1",
                freeWheelConsent?.consentString,
                support
            )
        )
    }

    override suspend fun pollDai(trackingUrl: String) = mediaTailor.getAds(trackingUrl)

    override suspend fun retrieveDai(video: FtvMedia.FtvVideo, freeWheelConsent: FreeWheelConsent?): String {
        val originUrl = (video.infoOeuvre as? InfoOeuvreVideo)?.mediaTailorUrl
        val support = (video.infoOeuvre as? InfoOeuvreVideo)?.support ?: ""

        val requestBody = buildRequestBody(freeWheelConsent, support)
        val jsonBody = Gson().toJson(requestBody)
        val ua = UserAgentUtils.getUserAgent(context)
        val body = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaType())
        val mediaTailorInitResponse = mediaTailor.getTrackingUrl(originUrl, ua, body)
        val manifestUrl = mediaTailorInitResponse?.manifestUrl
        // The new manifest URL keeps only the protocol, host and path of the current media URL, so
        // any existing query string is dropped.
        val url = URL(video.internalMedia?.url)
        val manifestBuilder = Uri.Builder()
            .scheme(url.protocol)
            .authority(url.host)
            .path(url.path)
        val sessionId = Uri.parse(manifestUrl).getQueryParameter("aws.sessionId")
        val originURL = URL(originUrl)
        val trackingBuilder = Uri.Builder()
            .scheme(originURL.protocol)
            .authority(originURL.host)
        // This changes the caller's video: a manifest URL with aws.sessionId=abc makes the media
        // URL its old path plus ?aws.sessionId=abc.
        video.internalMedia?.url = manifestBuilder.appendQueryParameter("aws.sessionId", sessionId).build().toString()
        // The response's trackingUrl becomes the path on the origin URL's scheme and host.
        return trackingBuilder.path(mediaTailorInitResponse?.trackingUrl).build().toString()
    }

    companion object
}
