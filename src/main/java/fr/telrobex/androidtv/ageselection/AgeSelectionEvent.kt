/*
 * Closed set of age selection events: FetchAges without data, or GoToKids carrying an
 * AgeSelection.
 */
package fr.telrobex.androidtv.ageselection

import fr.telrobex.common.domain.AgeSelection

sealed class AgeSelectionEvent {
    data object FetchAges : AgeSelectionEvent()
    data class GoToKids(val ageSelection: AgeSelection) : AgeSelectionEvent()
}
