/*
 * Adapts the shared player view for TV. The view builds a TvFtvPlayer, which resolves next,
 * previous and tunnel position through a TvFtvTunnelListener. After the base handling, it mirrors
 * audio and subtitle track changes into FtvCastConnectManager. Before setTvTunnelListener is
 * called, these lookups give null.
 */
package fr.telrobex.player.tv

import android.content.Context
import android.util.AttributeSet
import fr.telrobex.player.FtvPlayerImpl
import fr.telrobex.player.FtvPlayerView
import fr.telrobex.player.config.PlayOrigin
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.tv.cast.FtvCastConnectManager
import fr.telrobex.player.tv.rows.TvFtvTunnelListener
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.webservice.model.highlights.Highlight

class TvFtvPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FtvPlayerView(context, attrs, defStyleAttr) {

    init {
        // Kotlin runs this after the FtvPlayerView constructor, so the theme is set only once the
        // base view is built.
        context.setTheme(R.style.TvFtvPlayerLeanback)
    }

    /**
     * Unchecked cast: this throws if player is not a TvFtvPlayer.
     */
    val tvPlayer get() = player as TvFtvPlayer

    override fun instantiateFtvPlayer(): TvFtvPlayer {
        return TvFtvPlayer(context)
    }

    class TvFtvPlayer(context: Context) : FtvPlayerImpl(context) {

        private var tvTunnelListener: TvFtvTunnelListener? = null

        fun setTvTunnelListener(listener: TvFtvTunnelListener) {
            // The listener is also handed to the UI manager, but only when that manager is a
            // TvUiManager.
            this.tvTunnelListener = listener
            (uiManager as? TvUiManager)?.setTvTunnelListener(listener)
            // A session may already be playing when the listener arrives, so its tunnel position
            // is computed right away. Media that is not an FtvVideo is skipped.
            (playerSession?.media as? FtvMedia.FtvVideo)?.let { loadTunnelIndexAndSize(it) }
        }

        override val nextVideo: FtvPlayerSession?
            get() {
                val video = tvTunnelListener ?: return null
                // Media that is not an FtvVideo reaches getNext as null.
                return video.getNext(playerSession?.media as? FtvMedia.FtvVideo?)
            }

        override val previousVideo: FtvPlayerSession?
            get() {
                val listener = tvTunnelListener ?: return null
                // The session one position before the current video in its tunnel
                return listener.getPrevious(playerSession?.media as? FtvMedia.FtvVideo)
            }

        /**
         * Searches rows 0 through the tunnel count inclusive. The first row whose indexOf is not
         * -1 gives (position, row size), so a video third in a 10-item row yields (2, 10). With no
         * listener, every lookup is null and the result is (null, null).
         */
        override fun getTunnelIndexAndSize(video: FtvMedia.FtvVideo): Pair<Int?, Int?> {
            val total = tvTunnelListener?.getTunnelCount() ?: 0
            repeat(total + 1) { index ->
                val row = tvTunnelListener?.getTunnelVideos(index, video)
                val position = row?.indexOf(video)
                if (row != null && position != null && position >= 0) {
                    return Pair(position, row.size)
                }
            }
            return Pair(null, null)
        }

        /**
         * Empty override, so the base initCastManager is not called here.
         */
        override fun initCastManager() {
        }

        override fun onAudioDetected(audioTracks: ArrayList<TrackFormat>?) {
            super.onAudioDetected(audioTracks)
            // Null or empty lists are not forwarded, so the cast state keeps its previous list.
            if (!audioTracks.isNullOrEmpty()) {
                FtvCastConnectManager.setAudioTracks(audioTracks)
            }
        }

        override fun onAudioSelected(audioTrack: TrackFormat?) {
            super.onAudioSelected(audioTrack)
            // Forwarded even when null, which clears the active audio pair.
            FtvCastConnectManager.setActiveAudioTrack(audioTrack)
        }

        override fun onSubtitleDetected(subtitleTracks: ArrayList<TrackFormat>?) {
            super.onSubtitleDetected(subtitleTracks)
            if (!subtitleTracks.isNullOrEmpty()) {
                // Same rule as for audio: a null or empty subtitle list leaves the previous cast
                // list in place.
                FtvCastConnectManager.setSubtitleTracks(subtitleTracks)
            }
        }

        override fun onSubtitleSelected(subtitleTrack: TrackFormat?) {
            super.onSubtitleSelected(subtitleTrack)
            FtvCastConnectManager.setActiveSubtitleTrack(subtitleTrack)
        }
    }
}
