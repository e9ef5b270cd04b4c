/*
 * Models the two call-to-action button states, each with a label and remaining-time text; Continue
 * also carries a nullable percentage.
 */
package fr.telrobex.androidtv.unitaire.presentation.ui

sealed class CTAButtonDisplayable {
    data class Continue(
        val buttonLabel: String,
        val percentage: Int?,
        val remainingTime: String,
    ) : CTAButtonDisplayable()

    data class WatchNow(
        val buttonLabel: String,
        val remainingTime: String,
    ) : CTAButtonDisplayable()

}
