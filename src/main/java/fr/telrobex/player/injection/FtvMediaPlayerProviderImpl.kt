/*
 * Builds the player for a media item: createPlayer passes its dependencies straight into a new
 * FtvExoPlayer and adds one derived value, the track keys taken from video media. Each call
 * constructs a fresh player from the builder, cache, track selector and managers the caller
 * supplies.
 */
package fr.telrobex.player.injection

import android.annotation.SuppressLint
import android.content.Context
import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.video.player.IFtvMediaPlayer
import fr.telrobex.player.core.video.player.exo.FtvExoPlayer
import fr.telrobex.player.core.video.player.mediasession.MediaSessionManager
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.manager.UserPreferencesRepository

/**
 * Suppresses the lint error raised when Media3 APIs that need an explicit opt-in are used without
 * one.
 */
@SuppressLint("UnsafeOptInUsageError")
public class FtvMediaPlayerProviderImpl : FtvMediaPlayerProvider {
    override fun createPlayer(
        context: Context,
        attrs: FtvPlayerAttrs,
        media: FtvMedia,
        exoPlayerBuilder: ExoPlayer.Builder,
        listener: IFtvMediaPlayer.Listener,
        cache: Cache?,
        defaultTrackSelector: DefaultTrackSelector,
        eventLogger: EventLogger,
        userPreferencesRepository: UserPreferencesRepository,
        mediaSessionManager: MediaSessionManager,
        eventsManager: EventsManager,
    ): FtvExoPlayer {
        // Only FtvMedia.FtvVideo carries track keys; any other media type yields null, and that
        // null is passed on as streamKeys.
        val trackKeys = if (media is FtvMedia.FtvVideo) media.trackKeys else null
        // Some parameters are renamed on the way in: trackKeys becomes streamKeys and
        // defaultTrackSelector becomes trackSelector, while cache may be null.
        return FtvExoPlayer(
            context = context,
            attrs = attrs,
            ftvMedia = media,
            exoPlayerBuilder = exoPlayerBuilder,
            streamKeys = trackKeys,
            cache = cache,
            listener = listener,
            trackSelector = defaultTrackSelector,
            eventLogger = eventLogger,
            userPreferencesRepository = userPreferencesRepository,
            mediaSessionManager = mediaSessionManager,
            eventsManager = eventsManager,
        )
    }
}
