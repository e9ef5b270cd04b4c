/*
 * Fetches media metadata, highlights and broadcast schedules from a gateway web service and turns
 * the replies into player state. retrieveVideo and retrieveAudio wrap the session in a request
 * input and send it through retrieve. retrieve picks the default or the custom endpoint, turns 4xx
 * and 5xx codes into exceptions, parses the body with Gson and writes an InternalMedia plus the
 * parsed reply onto the session's media. Every failure leaves retrieve as FtvPlayerException,
 * except cancellation. retrieveBroadcastTimes reports each outcome to an EpgRequestState and
 * rebuilds segment and broadcast durations from gaps between dates. Both schedule calls derive a
 * clock offset from the reply's Date header.
 */
package fr.telrobex.player.core.scheduler

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.InternalMedia
import fr.telrobex.player.util.CapabilitiesUtils
import fr.telrobex.player.util.ContextUtil
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.NetworkUtil
import fr.telrobex.player.util.TextUtils
import fr.telrobex.player.util.TimeUtil
import fr.telrobex.player.util.VersionUtil
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.gateway.ErrorResponse
import fr.telrobex.player.webservice.model.gateway.InfoOeuvre
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreAudio
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegment
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegmentList
import fr.telrobex.player.webservice.model.highlights.HighlightList
import fr.telrobex.player.webservice.service.gateway.K7WebService
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.Date
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Implements ContentRetriever with the given Context and K7WebService. The Context supplies
 * device, network and package details for each request.
 */
@StabilityInferred(parameters = 0)
internal class ContentRetrieverImpl(
    private val context: Context,
    private val k7WebService: K7WebService
) : ContentRetriever {

    companion object {
        /**
         * Tag used for every Log call in this class.
         */
        private val LOG_TAG = ContentRetrieverImpl::class.java.simpleName
        /**
         * UTF-8 decoder for the info-oeuvre response bodies, created anew on each access.
         */
        private val CHARSET_DECODER get() = Charsets.UTF_8.newDecoder()!!
    }

    /**
     * Carries the session through one info-oeuvre request. The subclass chosen decides both the
     * endpoint and the Gson target type. Only the video variant carries a country code; the custom
     * endpoint sends null for audio.
     */
    private sealed class RequestInput(val ftvPlayerSession: FtvPlayerSession) {

        class AudioRequestInput(
            ftvPlayerSession: FtvPlayerSession,
        ) : RequestInput(ftvPlayerSession)

        class VideoRequestInput(
            ftvPlayerSession: FtvPlayerSession,
            val countryCode: String,
        ) : RequestInput(ftvPlayerSession)
    }

    /**
     * - will make a request to the K7 backend
     * - will parse the retrieved data in order to fill fields of ftvMedia and internalMedia
     */
    private suspend fun retrieve(input: RequestInput) {
        // Runs fetch, status check, parse and fill in that order, so the media is only modified
        // after a reply has passed processStatusCode and parsed.
        try {
            val infoOeuvre = getInfoOeuvreFromWebServices(input)
            fillFtvMediaWithWebserviceInfoOeuvre(
                ftvMedia = input.ftvPlayerSession.media,
                infoOeuvre = infoOeuvre
            )

        } catch (e: Exception) {
            // Cancellation must pass through unchanged so the calling coroutine is cancelled
            // rather than seeing a player error.
            if (e is CancellationException) {
                throw e
            } else if (e is SocketTimeoutException) {
                throw FtvPlayerException(FtvPlayerError.GatewayTimeoutError, null, e)
            } else if (e is UnknownHostException) {
                // The same UnknownHostException maps to two errors: with a connection present the
                // host is treated as unknown, without one as unresolved.
                if (NetworkUtil.isConnected(context)) {
                    throw FtvPlayerException(FtvPlayerError.NetworkAccessUnknownHostError, null, e)
                }
                throw FtvPlayerException(FtvPlayerError.NetworkAccessUnresolvedError, null, e)
            } else if (e is JsonSyntaxException) {
                throw FtvPlayerException(FtvPlayerError.GatewayParseError, null, e)
            } else if (e is JsonParseException) {
                throw FtvPlayerException(FtvPlayerError.GatewayParseError, null, e)
            } else if (e is FtvPlayerException) {
                throw e
            } else {
                // Anything else is wrapped as GatewayUnknownError. This includes a null body
                // hitting !! in the parse helpers, or a cast failure in
                // fillFtvMediaWithWebserviceInfoOeuvre when the request kind does not match the
                // media subclass.
                throw FtvPlayerException(FtvPlayerError.GatewayUnknownError, null, e)
            }
        }
    }

    /**
     * Video entry point; countryCode is forwarded only to the info-oeuvre request and never stored
     * on the media.
     */
    override suspend fun retrieveVideo(ftvPlayerSession: FtvPlayerSession, countryCode: String) {
        Log.v(LOG_TAG, "retrieveVideo: ${ftvPlayerSession.media.value} countryCode: $countryCode")
        val requestInput = RequestInput.VideoRequestInput(
            ftvPlayerSession = ftvPlayerSession,
            countryCode = countryCode
        )
        retrieve(requestInput)
    }

    /**
     * Audio entry point; the default endpoint for audio sends fewer device fields than the video
     * one.
     */
    override suspend fun retrieveAudio(ftvPlayerSession: FtvPlayerSession) {
        Log.v(LOG_TAG, "retrieveAudio: ${ftvPlayerSession.media.value}")
        val requestInput = RequestInput.AudioRequestInput(
            ftvPlayerSession
        )
        retrieve(requestInput)
    }

    /**
     * Returns a HighlightList in every case except cancellation, so callers can rely on a non-null
     * result with a request timestamp.
     */
    override suspend fun retrieveHighlights(ftvVideo: FtvMedia.FtvVideo): HighlightList {
        return try {
            val response = k7WebService.getHighlights(
                URLEncoder.encode(
                    ftvVideo.value,
                    Charsets.UTF_8.name()
                )
            )
            // Taken after the reply arrives, so lastRequestTime marks completion of the request.
            val requestTime = System.currentTimeMillis()
            val requestTimeDelay =
                extractTimeDelay(requestTimeString = response.headers().get("Date"))
            // Highlights without highlightedAt sort as time 0 and so come first; a null body stays
            // null and becomes an empty list only in the 200/204 branch.
            val body = response.body()?.sortedBy { it.highlightedAt?.time ?: Date(0L).time }
            when (response.code()) {
                // if statusCode is 204, the request is valid
                // we return an empty list
                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_NO_CONTENT -> HighlightList(
                    highlights = body.orEmpty(),
                    timeDelay = requestTimeDelay,
                    lastRequestTime = requestTime
                )

                // when error, keep the previous highlights, if any
                else -> HighlightList(
                    highlights = ftvVideo.internalMedia?.highlightList?.highlights,
                    timeDelay = requestTimeDelay,
                    lastRequestTime = requestTime
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception, including a network failure, yields null highlights with no time
            // delay.
            HighlightList(
                highlights = null,
                timeDelay = 0,
                lastRequestTime = System.currentTimeMillis()
            )
        }
    }

    /**
     * Returns null on any failure and reports each outcome to epgRequestState: onSuccess after a
     * built list, onError otherwise.
     */
    override suspend fun retrieveBroadcastTimes(
        ftvVideo: FtvMedia.FtvVideo,
        epgRequestState: EpgRequestState
    ): TimeshiftSegmentList? {
        // A failure of the call itself, such as no network, is reported with the default onError,
        // not as a retryable gateway timeout.
        val response = try {
            k7WebService.getBroadcastTime(
                URLEncoder.encode(
                    ftvVideo.value,
                    Charsets.UTF_8.name()
                ),
                connection = NetworkUtil.getConnectionType(context),
                playerVersion = "7.16.3",
                os = DeviceUtil.getOS(context),
                osVersion = DeviceUtil.osVersion,
                deviceModel = DeviceUtil.deviceModel,
                deviceType = DeviceUtil.getDeviceType(context),
                screen = DeviceUtil.getDeviceWindowClass(context).averageSize,
                packageName = ContextUtil.getPackageNameForK7(context),
                diffusion = ftvVideo.diffusionMode?.name?.lowercase(Locale.FRENCH),
                download = ftvVideo.type == FtvMedia.Type.DOWNLOAD
            )
        } catch (exception: Exception) {
            epgRequestState.onError()
            return null
        }
        return try {
            if (response.isSuccessful) {
                val dateHeader = response.headers().get("Date")
                // Segments are first stripped of broadcast times with no positive expectedDuration
                // and given recomputed broadcast durations, then given recomputed segment
                // durations. flatBroadcastTimes is then built from the cleaned segments, so it
                // follows their order.
                TimeshiftSegmentList().apply {
                    segments = response.body()
                        ?.toList()
                        ?.let { filterAndCleanExpectedDuration(it) }
                        ?.let { cleanDurationOfSegment(it) }
                        ?: emptyList()
                    flatBroadcastTimes = segments
                        .mapNotNull { it.broadcastTimes }
                        .flatten()
                    timeDelay = extractTimeDelay(dateHeader)
                }.also {
                    epgRequestState.onSuccess()
                }
            } else {
                // Only an HTTP 504 marks the error as retryable; every other non-2xx code reports
                // canRetry false.
                epgRequestState.onError(canRetry = response.code() == HttpURLConnection.HTTP_GATEWAY_TIMEOUT)
                null
            }
        } catch (exception: Exception) {
            // Covers failures while building the list, such as an unparseable date or a body
            // error, so this method never throws.
            epgRequestState.onError()
            null
        }
    }

    /**
     * Return the time delay between the device and the server.
     * (The retrieved value is taken as precise if it differs by more than 15 seconds.)
     *
     * @param requestTimeString date string returned by an API in the response headers.
     * @return number of seconds
     */
    private fun extractTimeDelay(requestTimeString: String?): Long {
        // Device time is read after the reply, so the interval also includes the time the request
        // took.
        val current = Date()
        requestTimeString?.let {
            val parsedDate = TimeUtil.getServerFormattedDate(requestTimeString)
            parsedDate?.let {
                // Integer division truncates toward zero. A Date header 20 s behind the device
                // gives 20 and is returned, 20 s ahead gives -20. A gap of 15.9 s truncates to 15
                // and yields 0, as do a missing or unparseable header.
                val interval = (current.time - parsedDate.time) / 1000
                if (abs(interval) > 15) {
                    return interval
                }
            }
        }

        return 0
    }

    /**
     * Will make a getInfoOeuvre request,
     * and parse the returned data into an InfoOeuvreAudio or InfoOeuvreVideo obj
     */
    private suspend fun getInfoOeuvreFromWebServices(input: RequestInput): InfoOeuvre {
        // An empty gioUrl selects the default endpoint; any other value becomes the prefix of a
        // custom URL.
        val gioUrl = input.ftvPlayerSession.media.gioUrl

        val retrofitResponse: Response<ResponseBody> = if (TextUtils.isEmpty(gioUrl)) {
            doK7Request(input)
        } else {
            doCustomRequest(gioUrl, input)
        }
        // The status check comes before parsing because Retrofit leaves body() null for non-2xx
        // replies; this way error codes surface as specific FtvPlayerErrors instead of a failing
        // !!.
        processStatusCode(retrofitResponse, input.ftvPlayerSession)
        // The parse target follows the request input, not the media subclass;
        // fillFtvMediaWithWebserviceInfoOeuvre then casts on the media subclass.
        return if (input is RequestInput.VideoRequestInput) {
            getInfoOeuvreVideoFromResponse(retrofitResponse)
        } else {
            getInfoOeuvreAudioFromResponse(retrofitResponse)
        }
    }

    /**
     * Media value is URL-encoded as one path or query value; the video request adds product id,
     * capabilities, country, screen class, diffusion mode, 4K flag, download flag and session
     * space.
     */
    private suspend fun doK7Request(input: RequestInput): Response<ResponseBody> {
        return if (input is RequestInput.VideoRequestInput) {
            k7WebService.getInfoOeuvreVideo(
                URLEncoder.encode(
                    input.ftvPlayerSession.media.value,
                    Charsets.UTF_8.name()
                ),
                input.ftvPlayerSession.media.mediaProductId,
                connection = NetworkUtil.getConnectionType(context),
                capabilities = CapabilitiesUtils.getCapabilities(),
                playerVersion = "7.16.3",
                appVersion = VersionUtil.getApplicationVersionName(context),
                countryCode = input.countryCode,
                os = DeviceUtil.getOS(context),
                osVersion = DeviceUtil.osVersion,
                deviceModel = DeviceUtil.deviceModel,
                deviceType = DeviceUtil.getDeviceType(context),
                screen = DeviceUtil.getDeviceWindowClass(context).averageSize,
                packageName = ContextUtil.getPackageNameForK7(context),
                diffusion = getDiffusionMode(input.ftvPlayerSession.media as? FtvMedia.FtvVideo),
                is4k = DeviceUtil.is4kDisplay(context),
                download = input.ftvPlayerSession.media.type == FtvMedia.Type.DOWNLOAD,
                space = input.ftvPlayerSession.space
            )
        } else {
            k7WebService.getInfoOeuvreAudio(
                URLEncoder.encode(
                    input.ftvPlayerSession.media.value,
                    Charsets.UTF_8.name()
                ),
                connection = NetworkUtil.getConnectionType(context),
                playerVersion = "7.16.3",
                appVersion = VersionUtil.getApplicationVersionName(context),
                os = DeviceUtil.getOS(context),
                osVersion = DeviceUtil.osVersion,
                deviceModel = DeviceUtil.deviceModel,
                deviceType = DeviceUtil.getDeviceType(context),
                packageName = ContextUtil.getPackageNameForK7(context)
            )
        }
    }

    /**
     * Builds the full URL by appending the encoded media value to gioUrl. It sends the same fields
     * as the video request minus space, for audio input too.
     */
    private suspend fun doCustomRequest(
        gioUrl: String?,
        input: RequestInput
    ): Response<ResponseBody> {
        return k7WebService.getCustomInfoOeuvre(
            gioUrl +
                    URLEncoder.encode(
                        input.ftvPlayerSession.media.value,
                        Charsets.UTF_8.name()
                    ),
            input.ftvPlayerSession.media.mediaProductId,
            connection = NetworkUtil.getConnectionType(context),
            capabilities = CapabilitiesUtils.getCapabilities(),
            playerVersion = "7.16.3",
            appVersion = VersionUtil.getApplicationVersionName(context),
            countryCode = (input as? RequestInput.VideoRequestInput)?.countryCode,
            os = DeviceUtil.getOS(context),
            osVersion = DeviceUtil.osVersion,
            deviceModel = DeviceUtil.deviceModel,
            deviceType = DeviceUtil.getDeviceType(context),
            screen = DeviceUtil.getDeviceWindowClass(context).averageSize,
            packageName = ContextUtil.getPackageNameForK7(context),
            diffusion = getDiffusionMode(input.ftvPlayerSession.media as? FtvMedia.FtvVideo),
            is4k = DeviceUtil.is4kDisplay(context),
            download = input.ftvPlayerSession.media.type == FtvMedia.Type.DOWNLOAD
        )
    }

    /**
     * Checks the statusCode of a response and throws an FtvPlayerException if it represents an error.
     * On a 4xx statusCode, it will try to parse the error body
     * (with properties like "code" and "message")
     */
    private fun processStatusCode(
        retrofitResponse: Response<*>,
        ftvPlayerSession: FtvPlayerSession
    ) {
        // Integer division groups codes by hundreds: 404 gives 4 and 503 gives 5. Codes in other
        // ranges pass without a throw.
        val statusCode = retrofitResponse.code()
        val hundredReturnCode = statusCode / 100

        // if the statusCode represents an error
        if (hundredReturnCode == 4) {
            // we deserialize the body into an ErrorResponse obj
            var errorResponse: ErrorResponse? = null
            // A missing error body or invalid JSON is only logged; errorResponse stays null and
            // the generic 4xx branch below handles it.
            try {
                val gson = Gson()
                errorResponse = gson.fromJson(
                    retrofitResponse.errorBody()!!.string(),
                    ErrorResponse::class.java
                )
            } catch (e: Exception) {
                Log.w(LOG_TAG, "Error when parsing error 4xx response: ", e)
            }

            // if the body is successfully parsed into an ErrorResponse obj,
            // and the message is not blank, we generate an FtvPlayerError from this
            if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message)) {
                // Takes the enum entry whose code matches the server code, else
                // GatewayCustomError. The assignments below change that shared enum entry itself,
                // so later throws of the same entry keep these values until they are overwritten.
                val ftvPlayerError =
                    FtvPlayerError.entries.firstOrNull { it.code == errorResponse.code }
                        ?: FtvPlayerError.GatewayCustomError
                // we use the parsed code over the recognized one
                errorResponse.code?.let { code -> ftvPlayerError.code = code }
                // A server-supplied id replaces the media value, so a later request for this media
                // uses that id.
                errorResponse.id?.let { id -> ftvPlayerSession.media.value = id }
                errorResponse.message?.let { msg -> ftvPlayerError.message = msg }
                ftvPlayerError.retry = errorResponse.canRetry
                ftvPlayerError.showCode = errorResponse.showCode

                throw FtvPlayerException(
                    ftvPlayerError, messageParams = arrayOf(
                        "Status code: $statusCode",
                        errorResponse.message ?: "" // should never trigger ''
                    )
                )
            } else {
                // With no usable error body, 400 gets its own error and every other 4xx, for
                // example 404, gets GatewayReturn4xxError.
                val ftvPlayerError = if (statusCode == 400) {
                    FtvPlayerError.GatewayReturn400Error
                } else {
                    FtvPlayerError.GatewayReturn4xxError
                }
                throw FtvPlayerException(
                    ftvPlayerError,
                    
                    messageParams = arrayOf("Status code: $statusCode")
                )
            }
        } else if (hundredReturnCode == 5) {
            // Every 5xx code, for example 503, maps to the same error; the exact code survives
            // only in the message parameters.
            val ftvPlayerError = FtvPlayerError.GatewayReturn5xxError
            throw FtvPlayerException(
                ftvPlayerError,
                
                messageParams = arrayOf("Status code: $statusCode")
            )
        }
    }

    /**
     * Streams the body through a UTF-8 decoder into Gson without building a string first; a null
     * body fails at !!.
     */
    private fun getInfoOeuvreAudioFromResponse(retrofitResponse: Response<ResponseBody>): InfoOeuvreAudio {
        val gson = Gson()
        val bis = retrofitResponse.body()!!.byteStream()
        val decoder: java.nio.charset.CharsetDecoder = CHARSET_DECODER
        val reader = InputStreamReader(bis, decoder)
        val buffer = BufferedReader(reader)
        return gson.fromJson(buffer, InfoOeuvreAudio::class.java)
    }

    /**
     * Same streaming parse as the audio variant, with InfoOeuvreVideo as the target type.
     */
    private fun getInfoOeuvreVideoFromResponse(retrofitResponse: Response<ResponseBody>): InfoOeuvreVideo {
        val gson = Gson()
        val bis = retrofitResponse.body()!!.byteStream()
        val decoder: java.nio.charset.CharsetDecoder = CHARSET_DECODER
        val reader = InputStreamReader(bis, decoder)
        val buffer = BufferedReader(reader)
        return gson.fromJson(buffer, InfoOeuvreVideo::class.java)
    }

    /**
     * Set extra fields on provided ftvMedia and fill a new InternalMedia obj with webService's returned data
     *
     * @param ftvMedia the FtvMedia obj to fill
     * @param infoOeuvre the InfoOeuvre obj returned by the webService
     */
    private fun fillFtvMediaWithWebserviceInfoOeuvre(
        ftvMedia: FtvMedia,
        infoOeuvre: InfoOeuvre
    ) {
        // contentId set by extract from the reply id is overwritten with the media's own value. A
        // media that is neither FtvVideo nor FtvAudio is left untouched.
        if (ftvMedia is FtvMedia.FtvVideo) {
            val internalMedia = extract(infoOeuvre as InfoOeuvreVideo)
            internalMedia.contentId = ftvMedia.value
            ftvMedia.internalMedia = internalMedia
            ftvMedia.infoOeuvre = infoOeuvre

        } else if (ftvMedia is FtvMedia.FtvAudio) {
            val audioData = extract(infoOeuvre as InfoOeuvreAudio)
            audioData.contentId = ftvMedia.value
            ftvMedia.internalMedia = audioData
            ftvMedia.infoOeuvre = infoOeuvre
        }
    }

    /**
     * Extract data from an InfoOeuvreAudio obj into an InternalMedia obj
     *
     * @param infoOeuvre InfoOeuvreAudio obj
     * @return retrieved audio data represented in an InternalMedia obj
     */
    @Throws(FtvPlayerException::class)
    private fun extract(infoOeuvre: InfoOeuvreAudio?): InternalMedia {
        // A null reply or a reply without an audio block throws GatewayUnknownError, which
        // retrieve rethrows unchanged.
        infoOeuvre?.audio?.let {
            val mediaData = InternalMedia()
            mediaData.contentId = infoOeuvre.id
            mediaData.url = infoOeuvre.audio.url
            mediaData.duration = infoOeuvre.realDuration
            return mediaData

        } // if no audio data, we throw an exception
        throw FtvPlayerException(FtvPlayerError.GatewayUnknownError, null, null)
    }

    /**
     * Extract data from an InfoOeuvreVideo obj into an InternalMedia obj
     *
     * @param infoOeuvre InfoOeuvreVideo obj
     * @return retrieved video data represented in an InternalMedia obj
     */
    @Throws(FtvPlayerException::class)
    private fun extract(infoOeuvre: InfoOeuvreVideo?): InternalMedia {
        // Same rule for video: a missing video block throws GatewayUnknownError. live is copied
        // only on this path.
        infoOeuvre?.video?.let {
            val mediaData = InternalMedia()
            mediaData.contentId = infoOeuvre.id
            mediaData.url = infoOeuvre.video.url
            mediaData.duration = infoOeuvre.realDuration
            mediaData.live = infoOeuvre.video.isLive
            return mediaData
        }
        // if no video data, we throw an exception
        throw FtvPlayerException(FtvPlayerError.GatewayUnknownError, null, null)
    }

    /**
     * Lowercases the diffusion mode name with a French locale and adds _resume when playback
     * starts past 0. For example, a mode named FOO with startPositionSec 30 yields foo_resume;
     * with start 0 or null it yields foo. A null video or mode yields null.
     */
    @VisibleForTesting
    internal fun getDiffusionMode(ftvVideo: FtvMedia.FtvVideo?): String? {
        val diffusionMode = ftvVideo?.diffusionMode?.name?.lowercase(Locale.FRENCH)
        val startTime = ftvVideo?.startPositionSec ?: 0
        return if (startTime > 0 && diffusionMode != null) "${diffusionMode}_resume" else diffusionMode
    }

    /**
     * Returns copies and never mutates its input. Broadcast times without a positive
     * expectedDuration are dropped, and segments left with none are dropped entirely.
     */
    private fun filterAndCleanExpectedDuration(timeShiftSegments: List<TimeshiftSegment>): List<TimeshiftSegment> {
        val tsSegmentList = timeShiftSegments.mapTo(ArrayList(timeShiftSegments.size)) {
            it.copy(broadcastTimes = it.broadcastTimes?.filterTo(ArrayList()) { broadcastTime -> (broadcastTime.expectedDuration ?: 0) > 0 })
        }.filter { !it.broadcastTimes.isNullOrEmpty() }
        if (tsSegmentList.isEmpty()) return tsSegmentList

        // The first broadcast time keeps its reported duration; each later one gets the gap to its
        // predecessor, so the list length always equals the broadcast count.
        val correctExpectedDurations = mutableListOf<Int>().apply {
            // At least one segment remains here, so index 0 is present.
            add(tsSegmentList[0].broadcastTimes?.get(0)?.expectedDuration ?: 0) // Keep the original value for the first broadcast time
        }

        val broadcastList = mutableListOf<BroadcastTime>().apply {
            tsSegmentList.forEach { tsSegment ->
                addAll(tsSegment.broadcastTimes ?: emptyList())
            }
        }
        // Each adjacent pair adds first date minus second date, converted by TimeUtil.toSeconds.
        // Missing dates count as 0.
        broadcastList.windowed(2) {
            val diff = (it[0].date?.time ?: 0) - (it[1].date?.time ?: 0)
            correctExpectedDurations.add(TimeUtil.toSeconds(diff))
        }

        // idx walks the durations in the same flattened order used to build broadcastList.
        // Example: segments with 2 and 1 broadcast times take entries 0–1 and 2.
        var idx = 0
        return tsSegmentList.mapTo(ArrayList(tsSegmentList.size)) { tsSegment ->
            tsSegment.copy(
                broadcastTimes = tsSegment.broadcastTimes?.map { broadcastTime ->
                    broadcastTime.copy(expectedDuration = correctExpectedDurations[idx++])
                }
            )
        }
    }

    /**
     * Rebuilds segment durations the same way, one entry per segment: the first keeps its own
     * duration, and each later one gets the gap between the first broadcast dates of it and its
     * predecessor.
     */
    private fun cleanDurationOfSegment(timeShiftSegments: List<TimeshiftSegment>): List<TimeshiftSegment> {
        if (timeShiftSegments.isEmpty()) return timeShiftSegments
        val correctDurations = mutableListOf<Int?>().apply {
            add(timeShiftSegments.first().duration?.toInt()) // Keep the original duration for the first segment
        }
        // windowed always returns a list, so run only executes for a single segment. That
        // segment's duration becomes Int.MAX_VALUE, replacing its original value.
        timeShiftSegments.takeIf { it.size >= 2 }?.windowed(2) {
            val diff = (it[0].broadcastTimes?.firstOrNull()?.date?.time ?: 0L) -
                    (it[1].broadcastTimes?.firstOrNull()?.date?.time ?: 0L)
            correctDurations.add(TimeUtil.toSeconds(diff))
        } ?: run {
            correctDurations[0] = Int.MAX_VALUE
        }

        return timeShiftSegments.mapIndexed { index, tsSegment ->
            tsSegment.copy(duration = correctDurations[index])
        }
    }
}
