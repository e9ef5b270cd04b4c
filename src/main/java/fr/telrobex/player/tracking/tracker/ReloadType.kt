/*
 * Two reload kinds; any exhaustive when over this enum must handle both.
 */
package fr.telrobex.player.tracking.tracker

enum class ReloadType {
    SHOW,
    CLIC,
}
