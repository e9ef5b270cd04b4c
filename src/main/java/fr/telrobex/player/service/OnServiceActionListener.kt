/*
 * Callback through which the service asks its manager to stop.
 */
package fr.telrobex.player.service

internal interface OnServiceActionListener {
    fun onActionStop(shouldLeave: Boolean)
}
