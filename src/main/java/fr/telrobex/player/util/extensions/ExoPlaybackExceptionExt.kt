/*
 * Classifies source-type playback errors. The first function walks the whole cause chain of
 * sourceException looking for BehindLiveWindowException. The second checks only the direct cause
 * of an UnexpectedLoaderException for IndexOutOfBoundsException. Both return false for any other
 * error type before touching sourceException, which is only valid for source errors.
 */
package fr.telrobex.player.util.extensions

import android.annotation.SuppressLint

import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.upstream.Loader

@SuppressLint("UnsafeOptInUsageError")
fun ExoPlaybackException.isBehindLiveWindow(): Boolean {
    if (type != ExoPlaybackException.TYPE_SOURCE) {
        return false
    }
    var cause: Throwable? = sourceException
    while (cause != null) {
        if (cause is BehindLiveWindowException) {
            return true
        }
        cause = cause.cause
    }
    return false
}

@SuppressLint("UnsafeOptInUsageError")
fun ExoPlaybackException.isIndexOutOfBounds(): Boolean {
    if (type != ExoPlaybackException.TYPE_SOURCE) {
        return false
    }
    val source = sourceException
    if (source is Loader.UnexpectedLoaderException) {
        return source.cause is IndexOutOfBoundsException
    }
    return false
}
