/*
 * SEND_EVENT, the only case, carries the event URL as a string.
 */
package fr.telrobex.player.tracking.tracker

sealed class FreewheelAction {
    class SEND_EVENT(val urlEvent: String) : FreewheelAction()
}
