/*
 * Names the integer error codes carried by MediaCodec.CryptoException, one constant for each code.
 */
package com.npaw.analytics.video.player.exoplayer

/**
 * The error codes of MediaCodec.CryptoException, by name.
 */
enum class MediaDrmErrorCodes(val errorCode: Int) {
    ERROR_NO_KEY(1),
    ERROR_KEY_EXPIRED(2),
    ERROR_RESOURCE_BUSY(3),
    ERROR_INSUFFICIENT_OUTPUT_PROTECTION(4),
    ERROR_SESSION_NOT_OPENED(5),
    ERROR_UNSUPPORTED_OPERATION(6),
    ERROR_INSUFFICIENT_SECURITY(7),
    ERROR_FRAME_TOO_LARGE(8),
    ERROR_LOST_STATE(9)
}
