/*
 * Two controller visibility calls: hide now, or update and hide later.
 */
package fr.telrobex.player.xp

interface XpUiManager {
    fun hideController()
    fun updateAndDelayHideController()
}
