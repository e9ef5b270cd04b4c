/*
 * Enum of the two zoom tracking actions: ZOOM_IN and ZOOM_OUT.
 */
package fr.telrobex.player.tracking.tracker

enum class ZoomAction {
    ZOOM_IN,
    ZOOM_OUT,
}
