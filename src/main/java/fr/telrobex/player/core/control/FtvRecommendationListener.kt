package fr.telrobex.player.core.control

import fr.telrobex.player.core.init.Recommendation

/**
 * Supplies the recommendations the player shows once the last video of its tunnel has ended.
 */
interface FtvRecommendationListener {
    fun recommendations(): MutableList<Recommendation>?
}
