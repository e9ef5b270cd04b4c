package fr.telrobex.player.core.video.player.exo

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.upstream.Loader

internal fun ExoPlaybackException.isBehindLiveWindow(): Boolean {
    if (type != ExoPlaybackException.TYPE_SOURCE) {
        return false
    }
    // Walks the whole cause chain, so the exception matches even when wrapped at any depth.
    var cause: Throwable? = sourceException
    while (cause != null) {
        if (cause is BehindLiveWindowException) {
            return true
        }
        cause = cause.cause
    }
    return false
}

internal fun ExoPlaybackException.isIndexOutOfBounds(): Boolean {
    if (type != ExoPlaybackException.TYPE_SOURCE) {
        return false
    }
    // Checks one level only: the loader exception must wrap the index error directly.
    return this.sourceException is Loader.UnexpectedLoaderException
            && this.sourceException.cause is IndexOutOfBoundsException
}
