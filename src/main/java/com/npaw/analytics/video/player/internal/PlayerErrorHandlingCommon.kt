/*
 * Turns player exceptions into analytics error reports: each handler adds exception-specific
 * fields to a caller-supplied JSON metadata object, builds a message, then serializes the metadata
 * and reports it through the adapter. Every handler reports through the swap helpers, which read
 * the adapter options to decide which argument slot gets the code and which gets the message. Only
 * invalid response codes are reported as non-fatal; the rest are fatal. Crypto errors for
 * insufficient output protection also query the Widevine DRM for the connected HDCP level before
 * reporting.
 */
package com.npaw.analytics.video.player.internal

import android.media.MediaCodec
import android.media.MediaDrm
import android.os.Build
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.analytics.video.player.exoplayer.HDCPLevelCodes
import com.npaw.analytics.video.player.exoplayer.MediaDrmErrorCodes
import java.util.UUID
import org.json.JSONObject

// Widevine DRM scheme UUID
private val WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")

/**
 * Seeds the metadata that the handlers below extend; the stack trace is capped at its first 10000
 * characters.
 */
fun buildBaseErrorMetadata(error: Throwable): JSONObject {
    return JSONObject().apply {
        put("error.message", error.message)
        put("error.trace", error.stackTraceToString().take(10000))
    }
}

/**
 * The name comes first and the code goes in parentheses, so code "403" with name "FORBIDDEN" gives
 * "FORBIDDEN (403)".
 */
fun buildErrorMessage(errorCode: String?, errorCodeName: String?) =
    combineWithParentheses(errorCodeName, errorCode)

/**
 * If either part is null the other is returned alone, and two nulls give null; for example ("X",
 * 5) gives "X (5)" and (null, 5) gives "5".
 */
fun combineWithParentheses(first: String?, second: Any?): String? {
    val secondString = second?.toString()
    return if (first != null && secondString != null) {
        "$first ($secondString)"
    } else {
        first ?: secondString
    }
}

// With legacy error names enabled, code and message are passed in their original order; otherwise swapped
fun PlayerAdapter<*>.fireErrorWithSwap(code: String?, msg: String?, metadata: String?) {
    // The flag from options wins over analyticsOptions, and when neither has one it is false, so
    // by default msg goes in fireError's first slot and code in the second.
    val useMsgInCode = videoAdapter?.options?.legacyErrorNames
        ?: videoAdapter?.analyticsOptions?.legacyErrorNames
        ?: false
    fireError(
        if (useMsgInCode) code else msg,
        if (useMsgInCode) msg else code,
        metadata
    )
}

fun PlayerAdapter<*>.fireFatalErrorWithSwap(code: String?, msg: String?, metadata: String?) {
    // Resolves the flag exactly as fireErrorWithSwap does, but reports the error as fatal.
    val useMsgInCode = videoAdapter?.options?.legacyErrorNames
        ?: videoAdapter?.analyticsOptions?.legacyErrorNames
        ?: false
    fireFatalError(
        if (useMsgInCode) code else msg,
        if (useMsgInCode) msg else code,
        metadata
    )
}

fun PlayerAdapter<*>.handleCryptoException(
    classError: String?,
    errorCodeMetadata: JSONObject,
    cryptoException: MediaCodec.CryptoException
) {
    // Null when no enum constant has this error code, in which case the message below is just the
    // numeric code.
    val code = MediaDrmErrorCodes.values().firstOrNull {
        it.errorCode == cryptoException.errorCode
    }
    val msg = combineWithParentheses(code?.name, cryptoException.errorCode)
    // The HDCP level is written into the metadata here, before it is serialized on the next call.
    if (cryptoException.errorCode == MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION) {
        tryAddHdcpLevel(errorCodeMetadata)
    }
    fireFatalErrorWithSwap(classError, msg, errorCodeMetadata.toString())
}

fun PlayerAdapter<*>.handleDecoderException(
    classError: String?,
    errorMessage: String?,
    errorCodeMetadata: JSONObject,
    codecInfo: Any?,
    diagnosticInfo: String?
) {
    // Optional fields are added only when non-null, so absent values leave no key behind.
    codecInfo?.let { errorCodeMetadata.put("codecInfo", it) }
    diagnosticInfo?.let { errorCodeMetadata.put("diagnosticInfo", it) }
    fireFatalErrorWithSwap(classError, errorMessage, errorCodeMetadata.toString())
}

fun PlayerAdapter<*>.handleDecoderInitializationException(
    classError: String?,
    errorMessage: String?,
    errorCodeMetadata: JSONObject,
    codecInfo: Any?,
    diagnosticInfo: String?,
    mimeType: String?,
    secureDecoderRequired: Boolean
) {
    codecInfo?.let { errorCodeMetadata.put("codecInfo", it) }
    diagnosticInfo?.let { errorCodeMetadata.put("diagnosticInfo", it) }
    mimeType?.let { errorCodeMetadata.put("mimeType", it) }
    // Written even when false, unlike the optional fields above.
    errorCodeMetadata.put("secureDecoderRequired", secureDecoderRequired)
    fireFatalErrorWithSwap(classError, errorMessage, errorCodeMetadata.toString())
}

fun PlayerAdapter<*>.handleHttpDataSourceException(
    classError: String?,
    errorMessage: String?,
    errorCodeMetadata: JSONObject,
    dataSpecUri: Any?,
    type: Int,
    typeOpen: Int,
    typeRead: Int,
    typeClose: Int
) {
    dataSpecUri?.toString()?.let { errorCodeMetadata.put("dataSpec.uri", it) }
    // The type is matched against constants supplied by the caller; if two of them are equal the
    // earlier branch wins, and an unmatched type such as 7 becomes "7".
    val typeStr = when (type) {
        typeOpen -> "OPEN"
        typeRead -> "READ"
        typeClose -> "CLOSE"
        else -> type.toString()
    }
    errorCodeMetadata.put("HttpDataSourceException.type", typeStr)
    fireFatalErrorWithSwap(classError, errorMessage, errorCodeMetadata.toString())
}

fun PlayerAdapter<*>.handleInvalidResponseCode(
    classError: String?,
    errorMessage: String?,
    errorCodeMetadata: JSONObject,
    dataSpecUri: Any?,
    responseMessage: String?,
    responseCode: Int
) {
    dataSpecUri?.toString()?.let { errorCodeMetadata.put("dataSpec.uri", it) }
    responseMessage?.let { errorCodeMetadata.put("responseMessage", it) }
    errorCodeMetadata.put("responseCode", responseCode)
    // The only handler here that reports a non-fatal error.
    fireErrorWithSwap(classError, errorMessage, errorCodeMetadata.toString())
}

fun PlayerAdapter<*>.handleTimeoutException(
    classError: String?,
    errorCodeName: String?,
    errorCodeMetadata: JSONObject,
    timeoutOperation: Any?
) {
    val msg = combineWithParentheses(errorCodeName, timeoutOperation)
    fireFatalErrorWithSwap(classError, msg, errorCodeMetadata.toString())
}

fun PlayerAdapter<*>.handleUnrecognizedInputFormatException(
    classError: String?,
    errorMessage: String?,
    errorCodeMetadata: JSONObject,
    uri: Any?
) {
    uri?.toString()?.let { errorCodeMetadata.put("uri", it) }
    fireFatalErrorWithSwap(classError, errorMessage, errorCodeMetadata.toString())
}

private fun tryAddHdcpLevel(errorCodeMetadata: JSONObject) {
    // Any failure, including a device where the Widevine MediaDrm cannot be created, ends in the
    // catch below and leaves the metadata unchanged.
    try {
        val mediaDrm = MediaDrm(WIDEVINE_UUID)
        // MediaDrm.getConnectedHdcpLevel exists only from API 28, so older devices map the
        // hdcpLevel property string to enum levels, with unrecognized strings becoming
        // HDCP_LEVEL_UNKNOWN.
        val hdcpLevelValue: Int = try { if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            when (mediaDrm.getPropertyString("hdcpLevel")) {
                "HDCP-1.x" -> HDCPLevelCodes.HDCP_V1.level
                "HDCP-2.0" -> HDCPLevelCodes.HDCP_V2.level
                "HDCP-2.1" -> HDCPLevelCodes.HDCP_V2_1.level
                "HDCP-2.2" -> HDCPLevelCodes.HDCP_V2_2.level
                "HDCP-2.3" -> HDCPLevelCodes.HDCP_V2_3.level
                "Unprotected" -> HDCPLevelCodes.HDCP_NONE.level
                "HDCP-2" -> HDCPLevelCodes.HDCP_V2.level
                "Disconnected" -> HDCPLevelCodes.HDCP_NO_DIGITAL_OUTPUT.level
                else -> HDCPLevelCodes.HDCP_LEVEL_UNKNOWN.level
            }
        } else {
            // A failed query gives 0 instead of throwing.
            kotlin.runCatching {
                mediaDrm.connectedHdcpLevel
            }.getOrElse { 0 }
        } } finally {
            // The MediaDrm is released whether or not the lookup above throws.
            mediaDrm.release()
        }
        // If no enum constant has this level, no hdcpLevel key is added.
        val code = HDCPLevelCodes.values().firstOrNull { it.level == hdcpLevelValue }
        if (code != null) {
            errorCodeMetadata.put("hdcpLevel", code.name)
        }
    } catch (t: Throwable) {
        // Ignore: we just won't add the HDCP level info
    }
}
