/*
 * Checks that a video's media URL is reachable by sending a single GET with the app user agent and
 * 15-second connect, read and write timeouts, timed through Firebase Performance. valid returns
 * normally only for a 2xx response with no exception, and every other response or caught exception
 * ends in an FtvPlayerException. Transport failures are mapped in the catch blocks. HTTP failures
 * are classified afterwards from the captured status code and, for a 403, from the X-ErrorType
 * header.
 */
package fr.telrobex.player.core.scheduler

import android.content.Context

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.util.NetworkUtil
import fr.telrobex.player.util.UserAgentUtils
import fr.telrobex.player.util.logger.Log

import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

class VideoPathValiderImpl(
    private val context: Context,
) : VideoPathValider {

    companion object {
        private val LOG_TAG = VideoPathValiderImpl::class.java.simpleName
        private const val TIMEOUT_TEST_PATH_IN_MILLIS = 15000L
        private const val X_ERROR_TYPE = "X-ErrorType"
        private const val GEO_XERROR = "geo"
        private const val TOKEN_XERROR = "token"
    }

    @Throws(FtvPlayerException::class)
    override fun valid(ftvVideo: FtvMedia.FtvVideo, countryCode: String) {
        val videoPath = ftvVideo.internalMedia?.url
        Log.v(LOG_TAG, "ValidVideoPath : $videoPath")
        // The code stays 0 when no response arrives, which gives category 0 below and leads to the
        // unknown-error branch.
        var responseCode = 0
        var xErrorType: String? = null
        var exception: Exception? = null

        try {
            // A null or unparsable URL is turned into MalformedURLException before any client is
            // built, so the catch below reports it as a malformed path.
            if (videoPath == null || videoPath.toHttpUrlOrNull() == null) {
                throw MalformedURLException("Invalid URL: $videoPath")
            }

            // A new client is built on every call, and use closes the response once the status and
            // header have been read.
            FirebasePerfOkHttpClient.execute(
                OkHttpClient.Builder()
                    .connectTimeout(Companion.TIMEOUT_TEST_PATH_IN_MILLIS, TimeUnit.MILLISECONDS)
                    .readTimeout(Companion.TIMEOUT_TEST_PATH_IN_MILLIS, TimeUnit.MILLISECONDS)
                    .writeTimeout(Companion.TIMEOUT_TEST_PATH_IN_MILLIS, TimeUnit.MILLISECONDS)
                    .build()
                    .newCall(
                        Request.Builder()
                            .url(videoPath)
                            .header("User-Agent", UserAgentUtils.getUserAgent(context))
                            .get()
                            .build()
                    )
            ).use { response ->
                responseCode = response.code
                Log.v(LOG_TAG, "Http response code: $responseCode")
                // The header is kept only for a 403, because only the 403 branches below read it.
                if (responseCode == 403) {
                    xErrorType = response.header(Companion.X_ERROR_TYPE)
                }
            }
        } catch (e: MalformedURLException) {
            Log.v(LOG_TAG, "ValidVideoPath failed.", e)
            throw FtvPlayerException(
                FtvPlayerError.ContentPathMalformedError,
                null,
                e
            )
        } catch (e: SocketTimeoutException) {
            Log.v(LOG_TAG, "ValidVideoPath failed.", e)
            throw FtvPlayerException(
                FtvPlayerError.ContentAccessTimeoutError,
                null,
                e
            )
        } catch (e: UnknownHostException) {
            Log.v(LOG_TAG, "ValidVideoPath failed.", e)
            // Without connectivity the error is unresolved, otherwise it is unknown host. Both
            // errors carry the media value and the URL.
            if (!NetworkUtil.isConnected(context)) {
                throw FtvPlayerException(
                    FtvPlayerError.NetworkAccessUnresolvedError,
                    null,
                    e,
                    ftvVideo.value,
                    videoPath.orEmpty()
                )
            }

            throw FtvPlayerException(
                FtvPlayerError.NetworkAccessUnknownHostError,
                null,
                e,
                ftvVideo.value,
                videoPath.orEmpty()
            )
        } catch (e: Exception) {
            // Any other failure is stored instead of thrown, so the status check below chooses the
            // error. When no response arrived, the code is 0 and the stored exception reaches
            // ContentUnknownError.
            exception = e
        }

        if (exception != null) {
            Log.v(LOG_TAG, "ValidVideoPath failed.", exception)
        }

        // Integer division keeps only the hundreds digit, so 404 gives 4, 503 gives 5 and 204
        // gives 2.
        val category = responseCode / 100
        if (category == 2 && exception == null) {
            return
        }

        Log.v(LOG_TAG, "ValidVideoPath failed, found a non 2xx response code: $responseCode")
        // The header is compared without regard to case, so "GEO" also selects the geo error,
        // which receives countryCode as its argument. A 403 with no header, or with any other
        // value, falls through to the 4xx branch.
        if (responseCode == 403 && Companion.GEO_XERROR.equals(xErrorType, ignoreCase = true)) {
            throw FtvPlayerException(
                FtvPlayerError.ContentSecurityGeoError,
                arrayOf<Any>(countryCode),
                "ResponseCode $responseCode - XErrorType : $xErrorType"
            )
        } else if (responseCode == 403 && Companion.TOKEN_XERROR.equals(xErrorType, ignoreCase = true)) {
            throw FtvPlayerException(
                FtvPlayerError.ContentSecurityTokenError,
                null,
                "ResponseCode $responseCode - XErrorType : $xErrorType"
            )
        } else if (category == 4) {
            throw FtvPlayerException(
                FtvPlayerError.ContentAccessPath4xxError,
                null,
                "ResponseCode $responseCode"
            )
        } else if (category == 5) {
            throw FtvPlayerException(
                FtvPlayerError.ContentAccessPath5xxError,
                null,
                "ResponseCode $responseCode"
            )
        } else {
            // This branch handles 3xx codes, 0 when no response arrived, and a 2xx that still
            // raised an exception. It is the only branch that attaches the stored exception.
            throw FtvPlayerException(
                FtvPlayerError.ContentUnknownError,
                null,
                exception,
                "Error when testing video path access.",
                "ResponseCode $responseCode"
            )
        }
    }
}
