package fr.telrobex.player.tracking.tracker

import fr.telrobex.player.core.pip.PiPStartOrigin

/**
 * Type of picture-in-picture action
 */
sealed class PiPAction {
    /**
     * The pip mode starts
     */
    class START(
        val origin: PiPStartOrigin,
    ) : PiPAction()

    /**
     * The pip mode ends
     */
    class STOP(
        val realTimeInMs: Long,
    ) : PiPAction()

    /**
     * The app is closed while in pip mode
     */
    class CLOSE_APP(
        val realTimeInMs: Long,
    ) : PiPAction()
}
