/*
 * Fetches tokens from the tokenizer web service and writes them into the video's playback data
 * before playback. tokenize runs up to three steps in a fixed order: a DRM token request, then
 * akamai and sfr URL tokenization. Both URL steps read and overwrite internalMedia.url, so the sfr
 * step receives the URL already returned by the akamai step.
 */
package fr.telrobex.player.core.scheduler

import android.content.Context

import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.util.NetworkUtil
import fr.telrobex.player.util.TextUtils
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import fr.telrobex.player.webservice.model.gateway.TokenBody
import fr.telrobex.player.webservice.service.token.TokenizerWebService

import java.io.IOException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

class TokenizerImpl(
    private val tokenizerService: TokenizerWebService,
    private val context: Context
) : Tokenizer {

    companion object {
        /**
         * This is the total number of DRM attempts, counting the first try, so one failed request
         * is retried once.
         */
        private const val MAX_DRM_RETRY = 2
    }

    override suspend fun tokenize(ftvVideo: FtvMedia.FtvVideo) {
        // A media without InfoOeuvreVideo data or without a token block is left unchanged, and no
        // error is raised.
        val infoOeuvreVideo = ftvVideo.infoOeuvre as? InfoOeuvreVideo ?: return
        val tokenData = infoOeuvreVideo.token ?: return
        if (!tokenData.drm.isNullOrEmpty()) {
            drmTokenize(ftvVideo)
        }
        if (!tokenData.akamai.isNullOrEmpty()) {
            tokenizeVideoPath(ftvVideo, tokenData.akamai)
        }
        if (!tokenData.sfr.isNullOrEmpty()) {
            tokenizeVideoPath(ftvVideo, tokenData.sfr)
        }
    }

    private suspend fun drmTokenize(ftvVideo: FtvMedia.FtvVideo) {
        // i takes the values 0 and 1. A failure at i = 0 loops again, and a failure at i = 1
        // (MAX_DRM_RETRY - 1) throws DrmTokenError. An exception from getDrmToken itself is not
        // caught here and ends the loop.
        for (i in 0 until MAX_DRM_RETRY) {
            val infoOeuvreVideo = ftvVideo.infoOeuvre as? InfoOeuvreVideo ?: continue

            val url = infoOeuvreVideo.video?.token?.drm
            val body = TokenBody(
                infoOeuvreVideo.id,
                infoOeuvreVideo.video?.drm?.drmType,
                infoOeuvreVideo.video?.drm?.licenseType,
                infoOeuvreVideo.video?.drm?.accountId
            )

            val response = tokenizerService.getDrmToken(url, body)
            // A successful status alone is not enough, because the body must also carry a non-null
            // token before token and expirationDate are stored.
            if (response.isSuccessful && response.body()?.token != null) {
                ftvVideo.internalMedia?.token = response.body()?.token
                ftvVideo.internalMedia?.expirationDate = response.body()?.expirationDate
                return
            } else if (i == MAX_DRM_RETRY - 1) {
                throw FtvPlayerException(
                    FtvPlayerError.DrmTokenError,
                    null,
                    FtvPlayerError.DrmTokenError.details
                )
            }
        }
    }

    private suspend fun tokenizeVideoPath(ftvVideo: FtvMedia.FtvVideo, tokenizeUrl: String?) {
        val token = requestGetTokenSync(
            tokenizeUrl,
            ftvVideo.internalMedia?.url
        )

        // A null token or an empty URL counts as an invalid response. Otherwise the new URL
        // replaces internalMedia.url, and a later tokenization step reads that URL.
        if (token == null || TextUtils.isEmpty(token.url)) {
            throw FtvPlayerException(
                FtvPlayerError.TokenizationInvalidResponseError,
                null,
                Exception()
            )
        } else {
            ftvVideo.internalMedia?.url = token.url
        }
    }

    @Throws(IOException::class)
    private suspend fun requestGetTokenSync(
        tokenizeUrl: String?,
        videoPath: String?
    ): fr.telrobex.player.webservice.model.token.Token? {
        return try {
            // A null or empty endpoint falls back to the service's default token call.
            if (tokenizeUrl.isNullOrEmpty()) {
                tokenizerService.getDefaultToken(videoPath)
            } else {
                tokenizerService.getToken(tokenizeUrl, videoPath)
            }
        } catch (e: UnknownHostException) {
            // An unknown host becomes one of two errors: unresolved when the device reports no
            // connectivity, and unknown host when it is connected.
            if (!NetworkUtil.isConnected(context)) {
                throw FtvPlayerException(
                    FtvPlayerError.NetworkAccessUnresolvedError,
                    null,
                    e
                )
            }

            throw FtvPlayerException(
                FtvPlayerError.NetworkAccessUnknownHostError,
                null,
                e
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown unchanged so the coroutine stays cancelled. Without this,
            // the catch-all below would wrap it as UnknowError.
            throw e
        } catch (e: Exception) {
            throw FtvPlayerException(
                FtvPlayerError.UnknowError,
                null,
                e
            )
        }
    }
}
