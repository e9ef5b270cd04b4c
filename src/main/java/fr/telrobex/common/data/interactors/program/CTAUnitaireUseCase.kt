/*
 * Returns Continue whenever a percentage is given, zero included, and WatchNow otherwise. In both
 * cases the remaining time becomes the duration unchanged.
 */
package fr.telrobex.common.data.interactors.program

class CTAUnitaireUseCase {
    fun getUnitaireButtonUseCase(
        percentage: Int?,
        remainingTime: Long?,
    ): CTAUnitaireState {
        return if (percentage != null) {
            CTAUnitaireState.Continue(percentage = percentage, duration = remainingTime)
        } else {
            CTAUnitaireState.WatchNow(duration = remainingTime)
        }
    }
}
