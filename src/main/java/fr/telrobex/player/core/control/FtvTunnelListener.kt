package fr.telrobex.player.core.control

import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.ui.display.TunnelAdapter

interface FtvTunnelListener {

    val tunnelSize: Int

    fun getVideoPosition(video: FtvMedia.FtvVideo): Int?
    fun getPlayerSession(videoPosition: Int): FtvPlayerSession

    val adapter: TunnelAdapter?

    /**
     * True if we should autoplay the next video
     *
     * It is the decision of the user, NOT if the video has been stopped in the middle
     */
    fun isAutoPlayNextVideo(): Boolean? {
        return null
    }

    /**
     * Set to true if we should autoplay the next video
     */
    fun saveAutoPlayNextVideo(enabled: Boolean) {}
}
