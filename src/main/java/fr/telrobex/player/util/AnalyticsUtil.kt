/*
 * Translates ExoPlayer playback failures into the player's own error values and short detail
 * strings, and turns free text into lowercase ASCII slugs. Error mapping looks only at the
 * exception's cause and tests types in a fixed order, handing decoder failures to a helper that
 * splits them into video and audio. Every slugify overload ends in the single-word version, which
 * the vararg and array forms apply to each non-null word before joining.
 */
package fr.telrobex.player.util

import android.annotation.SuppressLint
import android.media.MediaCodec
import android.util.Log

import androidx.media3.common.MimeTypes
import androidx.media3.common.ParserException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.video.MediaCodecVideoDecoderException
import androidx.media3.extractor.text.SubtitleDecoderException

import fr.telrobex.player.core.error.FtvPlayerError

import java.text.Normalizer
import java.util.Locale

@SuppressLint("UnsafeOptInUsageError")
internal object AnalyticsUtil {
    /**
     * The first matching branch wins, so specific subclasses must stay above their parents:
     * InvalidResponseCodeException is a kind of HttpDataSourceException and is tested first, so a
     * bad HTTP status never lands in the open, read or close values.
     */
    fun getFtvExoPlayerError(e: ExoPlaybackException): FtvPlayerError =
        when {
            e.cause is UnrecognizedInputFormatException ->
                FtvPlayerError.UnrecognizedInputFormatException
            e.cause is DrmSession.DrmSessionException -> FtvPlayerError.DrmLicenseError
            e.cause is HttpDataSource.InvalidResponseCodeException ->
                FtvPlayerError.InvalidResponseCodeException
            e.cause is HttpDataSource.HttpDataSourceException -> {
                // Splits generic HTTP failures by the phase in which they happened; any other type
                // value falls back to the unknown error.
                when ((e.cause as HttpDataSource.HttpDataSourceException).type) {
                    HttpDataSource.HttpDataSourceException.TYPE_OPEN ->
                        FtvPlayerError.HttpDataSourceExceptionOpen
                    HttpDataSource.HttpDataSourceException.TYPE_READ ->
                        FtvPlayerError.HttpDataSourceExceptionRead
                    HttpDataSource.HttpDataSourceException.TYPE_CLOSE ->
                        FtvPlayerError.HttpDataSourceExceptionClose
                    else -> FtvPlayerError.ExoPlayerUnknownError
                }
            }
            e.cause is MediaCodecRenderer.DecoderInitializationException ->
                FtvPlayerError.DecoderInitializationException
            e.cause is Loader.UnexpectedLoaderException ->
                FtvPlayerError.UnexpectedLoaderException
            e.cause is MediaCodecUtil.DecoderQueryException ->
                FtvPlayerError.DecoderQueryException
            e.cause is ParserException -> FtvPlayerError.ParserException
            e.cause is AudioSink.InitializationException ->
                FtvPlayerError.AudioSinkInitializationException
            e.cause is AudioSink.WriteException -> FtvPlayerError.AudioSinkWriteException
            e.cause is SubtitleDecoderException -> FtvPlayerError.SubtitleDecoderException
            e.cause is HlsPlaylistTracker.PlaylistStuckException ->
                FtvPlayerError.PlaylistStuckException
            e.cause is HlsPlaylistTracker.PlaylistResetException ->
                FtvPlayerError.PlaylistResetException
            e.cause is BehindLiveWindowException -> FtvPlayerError.BehindLiveWindowException
            e.cause is MediaCodecDecoderException ->
                handleMediaCodecDecoderException(e.cause as MediaCodecDecoderException)
            e.cause is MediaCodec.CodecException -> FtvPlayerError.CodecError
            else -> FtvPlayerError.ExoPlayerUnknownError
        }

    private fun handleMediaCodecDecoderException(ex: MediaCodecDecoderException) =
        when {
            // A video decoder exception class wins even without codec info; otherwise a null
            // codecInfo gives a null MIME type, which is neither video nor audio and ends in the
            // unknown error.
            ex is MediaCodecVideoDecoderException ||
                MimeTypes.isVideo(ex.codecInfo?.codecMimeType) -> {
                FtvPlayerError.CodecVideoDecoderError
            }
            MimeTypes.isAudio(ex.codecInfo?.codecMimeType) -> {
                FtvPlayerError.CodecAudioDecoderError
            }
            else -> FtvPlayerError.ExoPlayerUnknownError
        }

    /**
     * Builds a readable detail for the same cause: one identifying field for the listed types,
     * otherwise the cause's class name, message and full stack trace, and an empty string when
     * there is no cause.
     */
    fun getExoExceptionDetails(e: ExoPlaybackException): String =
        when (e.cause) {
            is UnrecognizedInputFormatException ->
                "Uri : ${(e.cause as UnrecognizedInputFormatException).uri}"
            is HttpDataSource.InvalidResponseCodeException ->
                "Response code : ${(e.cause as HttpDataSource.InvalidResponseCodeException).responseCode}"
            is MediaCodecRenderer.DecoderInitializationException ->
                "Mime type : ${(e.cause as MediaCodecRenderer.DecoderInitializationException).mimeType}"
            is AudioSink.InitializationException ->
                "Audio track state : ${(e.cause as AudioSink.InitializationException).audioTrackState}"
            is AudioSink.WriteException ->
                "Error code : ${(e.cause as AudioSink.WriteException).errorCode}"
            is HlsPlaylistTracker.PlaylistStuckException ->
                "URL : ${(e.cause as HlsPlaylistTracker.PlaylistStuckException).url}"
            is HlsPlaylistTracker.PlaylistResetException ->
                "URL : ${(e.cause as HlsPlaylistTracker.PlaylistResetException).url}"
            else ->
                e.cause?.let {
                    "class: ${it::class.java.simpleName} " +
                        "cause message: ${it.message} " +
                        "cause stacktrace: ${Log.getStackTraceString(it)}"
                } ?: ""
        }

    /**
     * Slugs each non-null word and joins them; for example ("Le Journal", null, "20h") gives
     * "le_journal-20h", and all-null input gives an empty string.
     */
    internal fun slugify(
        vararg words: String?,
        separator: String = "-",
    ): String {
        return words.filterNotNull().map { slugify(it) }.joinToString(separator)
    }

    /**
     * The JvmName annotations stop these extension overloads from clashing on the JVM with the
     * member functions of the same name and parameters.
     */
    @JvmName("slugifyWord")
    internal fun String.slugify(): String = slugify(this)

    @JvmName("slugifyWords")
    internal fun Array<out String?>.slugify(separator: String = "-"): String = slugify(*this, separator = separator)

    /**
     * NFD splits accents off their letters and every non-ASCII unit is dropped, so "Émission
     * Spéciale!" becomes "Emission Speciale!"; symbol runs turn into spaces, the ends are trimmed,
     * inner whitespace becomes one underscore and the result is lowercased to "emission_speciale".
     * Letters with no ASCII base vanish entirely.
     */
    internal fun slugify(word: String): String {
        val nowhitespace = Normalizer.normalize(word, Normalizer.Form.NFD)
            .replace("[^\\p{ASCII}]".toRegex(), "")
        return nowhitespace
            .replace("[^a-zA-Z0-9\\s]+".toRegex(), " ")
            .trim()
            .replace("\\s+".toRegex(), "_")
            .lowercase(Locale.FRENCH)
    }
}
