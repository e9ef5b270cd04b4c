/*
 * Read-only view of an event's media, position and midrollReturned, all nullable.
 */
package fr.telrobex.player.tracking.tracker

import fr.telrobex.player.core.init.FtvMedia

interface FtvPlayerTrackEventContext {
    val midrollReturned: Int?
    val position: Int?
    val media: FtvMedia?
}
