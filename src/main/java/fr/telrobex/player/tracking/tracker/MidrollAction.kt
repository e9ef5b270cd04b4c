package fr.telrobex.player.tracking.tracker

import fr.telrobex.player.ads.NoMidrollCause

/**
 * Type of midroll action
 */
sealed class MidrollAction {

    /**
     * Actual duration and count are always required; the estimates, break position and order may
     * be null.
     */
    class START_AFTER_ADS(
        // Duration of the played midrolls
        val actualAdsDuration: Int,
        // Number of midroll
        val actualAdNumber: Int,
        // Duration of all predicted midrolls
        val estimatedAdsDuration: Int?,
        // Number of predicted midroll
        val estimatedAdNumber: Int?,
        // Break Position
        val breakPosition: Int?,
        // Break order
        val breakOrder: Int?,
    ) : MidrollAction()

    class START_BEFORE_ADS(
        // Duration of all predicted midrolls
        val estimatedAdsDuration: Int?,
        // Number of predicted midroll
        val estimatedAdNumber: Int?,
        // Break position
        val breakPosition: Int?,
        // Break order
        val breakOrder: Int?,
    ) : MidrollAction()

    /**
     * Break position and order are private here, so callers can read only noMidrollCause.
     */
    class START_WITHOUT_ADS(
        // Reason why no midroll is played
        val noMidrollCause: NoMidrollCause,
        // Break position
        private val breakPosition: Int?,
        // Break order
        private val breakOrder: Int?,
    ) : MidrollAction()

    data object ON_CAPPING : MidrollAction()
}
