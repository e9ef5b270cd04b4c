/*
 * Two button states: WatchNow with an optional duration, or Continue with a watched percentage.
 */
package fr.telrobex.common.data.interactors.program

sealed class CTAUnitaireState {

    data class WatchNow(val duration: Long?) : CTAUnitaireState()

    data class Continue(val percentage: Int?, val duration: Long?) : CTAUnitaireState()
}
