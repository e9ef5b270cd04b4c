/*
 * Immutable bundle of display texts, images, a Csa value and the player session a recommendation
 * opens; only playerSession is required.
 */
package fr.telrobex.player.core.init

data class Recommendation(
        val label: String?,
        val title: String?,
        val subTitle: String?,
        val description: String?,
        val footer: String?,
        val programTitle: String?,
        val imageUrl: String?,
        val backgroundImageUrl: String?,
        val csa: Csa?,
        val playerSession: FtvPlayerSession,
        val origin: String?
)
