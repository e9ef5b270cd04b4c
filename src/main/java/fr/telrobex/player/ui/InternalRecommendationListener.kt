package fr.telrobex.player.ui

import fr.telrobex.player.core.init.Recommendation

/**
 * Listener for recommendation UI events, consumed internally.
 */
interface InternalRecommendationListener {
    fun onCurrentVideoClick()
    fun onRecommendationClick(recommendation: Recommendation)
    fun onBackArrowClick()
    fun onFullScreenClick()

    /**
     * Null when no custom play icon is set.
     */
    val customPlayIcon: Int?
}
