/*
 * Declares the single factory method through which the player obtains its IFtvVideoPlayer. The
 * caller supplies the Android context, the player attributes, the video to play, a preconfigured
 * ExoPlayer.Builder and the listener that will receive player callbacks. It may also pass a cache,
 * track selector, event logger, preferences repository and media session manager, each of which
 * can be null.
 */
package fr.telrobex.player.injection

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.util.EventLogger

import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.core.video.player.IFtvVideoPlayer
import fr.telrobex.player.core.video.player.mediasession.MediaSessionManager
import fr.telrobex.player.manager.UserPreferencesRepository

interface FtvVideoPlayerProvider {

    /**
     * Only context, attrs, video, exoPlayerBuilder and listener are non-null; an implementation
     * must accept null for each of the other five.
     */
    @Suppress("LongParameterList")
    fun createPlayer(
        context: Context,
        attrs: FtvPlayerAttrs,
        video: FtvVideo,
        exoPlayerBuilder: ExoPlayer.Builder,
        listener: IFtvVideoPlayer.Listener,
        cache: Cache?,
        defaultTrackSelector: DefaultTrackSelector?,
        eventLogger: EventLogger?,
        userPreferencesRepository: UserPreferencesRepository?,
        mediaSessionManager: MediaSessionManager?,
    ): IFtvVideoPlayer
}
