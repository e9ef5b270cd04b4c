package fr.telrobex.player.tv.rows

import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession

/**
 * The TV player's tunnel: its rows of videos, their titles, and the sessions that come before and
 * after a video, as the host screen holds them.
 */
interface TvFtvTunnelListener {
    fun getNext(currentVideo: FtvMedia.FtvVideo?): FtvPlayerSession?
    fun getPrevious(currentVideo: FtvMedia.FtvVideo?): FtvPlayerSession?
    fun getTunnelCount(): Int
    fun getTunnelVideos(row: Int, currentVideo: FtvMedia.FtvVideo?): List<FtvMedia.FtvVideo>
    fun getTunnelTitle(row: Int): String?
}
