/*
 * Lets the player's tunnel rows and recommendation list query the player screen's view model
 * through a settable screen reference. Every answer goes through the nullable [player]: with no
 * screen set, the row count is 0, video and recommendation lists are empty, and the other queries
 * return null.
 */
package unnamed

import fr.telrobex.androidtv.player.presentation.PlayerActivity
import fr.telrobex.player.core.control.FtvRecommendationListener
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.tv.rows.TvFtvTunnelListener

/**
 * The tunnel rows and recommendations the TV player shows, read from the player screen's view
 * model. Answers nothing once the screen is gone.
 */
class PlayerRecommendationListener : TvFtvTunnelListener, FtvRecommendationListener {

    var player: PlayerActivity? = null

    override fun getNext(currentVideo: FtvMedia.FtvVideo?): FtvPlayerSession? =
        player?.viewModel?.getTunnelNextVideo(currentVideo)

    override fun getPrevious(currentVideo: FtvMedia.FtvVideo?): FtvPlayerSession? =
        player?.viewModel?.getTunnelPreviousVideo(currentVideo)

    override fun getTunnelCount(): Int = player?.viewModel?.getTunnelNumberOfRow() ?: 0

    /**
     * The current video is not passed on; a row's videos depend only on its index.
     */
    override fun getTunnelVideos(row: Int, currentVideo: FtvMedia.FtvVideo?): List<FtvMedia.FtvVideo> =
        player?.viewModel?.getTunnelVideosList(row).orEmpty()

    override fun getTunnelTitle(row: Int): String? = player?.viewModel?.getTunnelHeaderTitle(row)

    fun getRecommendations(): List<Recommendation> = player?.viewModel?.getRecommendationList().orEmpty()

    /**
     * Builds a new mutable list on each call from the view model's recommendations.
     */
    override fun recommendations(): MutableList<Recommendation> = getRecommendations().toMutableList()
}
