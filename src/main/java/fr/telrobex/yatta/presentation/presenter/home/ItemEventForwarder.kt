/*
 * Passes each item event unchanged to the ItemEventHandler given at construction, with no
 * filtering or state of its own.
 */
package fr.telrobex.yatta.presentation.presenter.home

import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.common.ItemEvents

class ItemEventForwarder(private val handler: ItemEventHandler) {
    fun forwardItemEvent(event: ItemEvents) {
        handler.handleEvent(event)
    }
}
