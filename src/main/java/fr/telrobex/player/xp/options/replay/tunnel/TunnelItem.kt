/*
 * Holds one tunnel entry's display fields and its player session.
 */
package fr.telrobex.player.xp.options.replay.tunnel

import fr.telrobex.player.core.init.Csa
import fr.telrobex.player.core.init.FtvPlayerSession

data class TunnelItem(
    val title: String,
    val subtitle: String?,
    val imageUrl: String,
    val csa: Csa?,
    val playerSession: FtvPlayerSession,
) {
    /**
     * Declared in the body, so equals and hashCode ignore it.
     */
    val id = playerSession.media.value
}
