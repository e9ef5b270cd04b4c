/*
 * Passes the current media's highlight list, possibly null, to the listener.
 */
package fr.telrobex.player.manager

internal fun FtvPlayerManager.notifyHighlightUpdated() {
    listener.onHighlightUpdated(
        ftvMedia?.internalMedia?.highlightList
    )
}
