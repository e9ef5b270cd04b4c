/*
 * DAI_START carries no data, while DAI_STOP carries realTimeInMs.
 */
package fr.telrobex.player.tracking.tracker

sealed class DaiAction {
    data object DAI_START : DaiAction()

    class DAI_STOP(val realTimeInMs: Long) : DaiAction()
}
