/*
 * Contract for sending hits and then releasing the tracker's resources.
 */
package fr.telrobex.maxwell

import fr.telrobex.maxwell.models.hit.Hit

interface Tracker {
    fun send(hit: Hit)
    fun release()
}
