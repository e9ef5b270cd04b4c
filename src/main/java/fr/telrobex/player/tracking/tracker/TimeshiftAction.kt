/*
 * Sealed set of timeshift tracking actions. Cases without data are data objects; the others are
 * classes carrying a seek position, highlight, timeshift state or broadcast time.
 */
package fr.telrobex.player.tracking.tracker

import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.highlights.Highlight

sealed class TimeshiftAction {
    /**
     * Only seekPercent is public; seekPosition and highlight are private to the instance.
     */
    internal class SEEK(val seekPercent: Int, private val seekPosition: Int, private val highlight: Highlight?) : TimeshiftAction()
    internal class SEEK_PROGRAM_START(private val seekPosition: Int) : TimeshiftAction()
    internal data object SEEK_LIVE : TimeshiftAction()
    internal data object CLICK_LIVE : TimeshiftAction()
    internal data object CLICK_BEGINNING : TimeshiftAction()
    internal class STATE_CHANGE(val state: TimeshiftState?, private val broadcastTime: BroadcastTime?) : TimeshiftAction()
    internal class FIRST_PROGRAM(private val broadcastTime: BroadcastTime?) : TimeshiftAction()
}
