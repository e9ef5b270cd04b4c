/*
 * Lists the outcomes of a pauseroll as a sealed class.
 */
package fr.telrobex.player.tracking.tracker

import fr.telrobex.player.ads.NoPauserollCause

/**
 * Type of pauseroll action
 */
sealed class PauserollAction {

    data object START_AFTER_ADS : PauserollAction()

    data object START_BEFORE_ADS : PauserollAction()

    /**
     * This is the only outcome that carries data: a cause and the count of pauserolls received.
     */
    class START_WITHOUT_ADS(
        val noPauserollCause: NoPauserollCause,
        val receivedPauserollCount: Int
    ) : PauserollAction()
}
