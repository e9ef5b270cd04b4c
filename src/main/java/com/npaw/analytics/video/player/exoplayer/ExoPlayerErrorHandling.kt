/*
 * Reports a player error by what caused it. The class name reported is the cause's, or the error's
 * own when there is no cause. The base metadata and the message built from the error code and its
 * name go, with fields read from the cause, to the helper for that cause's type. A cause of any
 * other type, or no cause, is sent as a fatal error with the metadata as text.
 */
package com.npaw.analytics.video.player.exoplayer

import android.media.MediaCodec
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.analytics.video.player.internal.buildBaseErrorMetadata
import com.npaw.analytics.video.player.internal.buildErrorMessage
import com.npaw.analytics.video.player.internal.fireFatalErrorWithSwap
import com.npaw.analytics.video.player.internal.handleCryptoException
import com.npaw.analytics.video.player.internal.handleDecoderException
import com.npaw.analytics.video.player.internal.handleDecoderInitializationException
import com.npaw.analytics.video.player.internal.handleHttpDataSourceException
import com.npaw.analytics.video.player.internal.handleInvalidResponseCode
import com.npaw.analytics.video.player.internal.handleTimeoutException
import com.npaw.analytics.video.player.internal.handleUnrecognizedInputFormatException

/**
 * Reports a player error by its cause: each known cause adds what explains it to the error's
 * metadata; any other is a fatal error with the error's code and name.
 */
@OptIn(UnstableApi::class)
fun PlayerAdapter<*>.handleExoPlayerError(error: Throwable, errorCode: String?, errorCodeName: String?) {
    val cause = error.cause
    val classError = cause?.javaClass?.name ?: error.javaClass.name
    val metadata = buildBaseErrorMetadata(error)
    val message = buildErrorMessage(errorCode, errorCodeName)
    // InvalidResponseCodeException is a subclass of HttpDataSourceException, so it must be matched
    // first or its response code would go unreported.
    when (cause) {
        is MediaCodec.CryptoException -> handleCryptoException(classError, metadata, cause)
        is HttpDataSource.InvalidResponseCodeException -> handleInvalidResponseCode(
            classError, message, metadata, cause.dataSpec.uri, cause.responseMessage, cause.responseCode
        )
        is HttpDataSource.HttpDataSourceException -> handleHttpDataSourceException(
            classError, message, metadata, cause.dataSpec.uri, cause.type,
            HttpDataSource.HttpDataSourceException.TYPE_OPEN,
            HttpDataSource.HttpDataSourceException.TYPE_READ,
            HttpDataSource.HttpDataSourceException.TYPE_CLOSE
        )
        is MediaCodecRenderer.DecoderInitializationException -> handleDecoderInitializationException(
            classError, message, metadata, cause.codecInfo?.name, cause.diagnosticInfo, cause.mimeType,
            cause.secureDecoderRequired
        )
        is MediaCodecDecoderException -> handleDecoderException(
            classError, message, metadata, cause.codecInfo?.name, cause.diagnosticInfo
        )
        is ExoTimeoutException -> handleTimeoutException(classError, errorCodeName, metadata, cause.timeoutOperation)
        is UnrecognizedInputFormatException -> handleUnrecognizedInputFormatException(classError, message, metadata, cause.uri)
        else -> fireFatalErrorWithSwap(classError, message, metadata.toString())
    }
}
