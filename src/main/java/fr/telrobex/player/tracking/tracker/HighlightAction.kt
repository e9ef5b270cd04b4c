/*
 * DISPLAYED and TILE_CLICK record a HighlightLocation, while PIN_CLICK is a singleton without
 * data.
 */
package fr.telrobex.player.tracking.tracker

import fr.telrobex.player.ui.display.HighlightLocation

sealed class HighlightAction {
    class DISPLAYED(val highlightLocation: HighlightLocation) : HighlightAction()

    data object PIN_CLICK : HighlightAction()

    class TILE_CLICK(val highlightLocation: HighlightLocation) : HighlightAction()
}
