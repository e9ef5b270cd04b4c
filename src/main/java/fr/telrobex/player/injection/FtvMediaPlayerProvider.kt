/*
 * Declares a factory for the player. Callers hand over the context, attributes and media, an
 * ExoPlayer.Builder, and the collaborators the player works with: cache, track selector, event
 * logger, preferences, media session and events. They get an IFtvMediaPlayer back.
 */
package fr.telrobex.player.injection

import android.content.Context
import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.video.player.IFtvMediaPlayer
import fr.telrobex.player.core.video.player.mediasession.MediaSessionManager
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.manager.UserPreferencesRepository

/**
 * Builds the IFtvMediaPlayer that plays a media.
 */
interface FtvMediaPlayerProvider {

    /**
     * The cache is nullable, so an implementation must build a player without one; the suppression
     * turns off the long-parameter-list check here.
     */
    @Suppress("LongParameterList")
    fun createPlayer(
        context: Context,
        attributes: FtvPlayerAttrs,
        media: FtvMedia,
        exoPlayerBuilder: ExoPlayer.Builder,
        ftvMediaPlayerListener: IFtvMediaPlayer.Listener,
        cache: Cache?,
        trackSelector: DefaultTrackSelector,
        analyticsLogger: EventLogger,
        userPreferencesRepository: UserPreferencesRepository,
        mediaSessionManager: MediaSessionManager,
        eventsManager: EventsManager,
    ): IFtvMediaPlayer
}
