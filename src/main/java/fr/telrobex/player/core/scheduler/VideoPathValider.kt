package fr.telrobex.player.core.scheduler

import fr.telrobex.player.core.init.FtvMedia

/**
 * Checks that the stream path of a video can be played from the given country; throws when not.
 */
interface VideoPathValider {
    fun valid(ftvVideo: FtvMedia.FtvVideo, countryCode: String)
}
