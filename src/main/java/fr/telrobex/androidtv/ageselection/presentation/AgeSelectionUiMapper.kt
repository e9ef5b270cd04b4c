/*
 * Turns a list of age selections into the age-selection screen state, wiring every user action
 * back through a caller-supplied event handler. An empty list becomes an error state whose retry
 * action sends FetchAges. Otherwise each age becomes an item whose action sends GoToKids for that
 * age. The mapper holds no state, and no event fires until an action's execute is invoked.
 */
package fr.telrobex.androidtv.ageselection.presentation

import fr.telrobex.androidtv.ageselection.AgeSelectionEvent
import fr.telrobex.androidtv.ageselection.AgeSelectionUIItem
import fr.telrobex.androidtv.ageselection.AgeSelectionUiState
import fr.telrobex.androidtv.utils.Action
import fr.telrobex.common.domain.AgeSelection
import kotlinx.collections.immutable.toImmutableList

class AgeSelectionUiMapper {

    fun map(
        ages: List<AgeSelection>,
        eventHandler: (AgeSelectionEvent) -> Unit,
    ): AgeSelectionUiState {
        // An empty list is treated as a failed load rather than an empty screen, so the user
        // always gets a retry button.
        return if (ages.isEmpty()) {
            createErrorState(eventHandler)
        } else {
            toDataState(ages, eventHandler)
        }
    }

    private fun toDataState(
        ages: List<AgeSelection>,
        eventHandler: (AgeSelectionEvent) -> Unit
    ): AgeSelectionUiState.Data {
        // Items keep the input order, so three ages give three items in the same order, wrapped in
        // Data with its second argument fixed at 0.
        return ages.map { ageSelection ->
            AgeSelectionUIItem(
                age = ageSelection.age,
                link = ageSelection.link,
                label = ageSelection.label,
                background = ageSelection.background,
                sound = ageSelection.sound,
                slug = ageSelection.slug,
                action = toAction(ageSelection, eventHandler),
            )
        }.toImmutableList()
            .let { AgeSelectionUiState.Data(it, 0) }
    }

    private fun createErrorState(eventHandler: (AgeSelectionEvent) -> Unit): AgeSelectionUiState.Error {
        return AgeSelectionUiState.Error(
            retryButtonAction = createFetchAgesAction(eventHandler),
        )
    }

    /**
     * Only execute is given, so the retry Action's other fields keep whatever defaults Action
     * declares.
     */
    private fun createFetchAgesAction(eventHandler: (AgeSelectionEvent) -> Unit): Action {
        return Action(
            execute = { sendFetchAges(eventHandler) },
        )
    }

    /**
     * The lambda captures this particular ageSelection, so each item's action reports its own age
     * rather than the last one mapped.
     */
    private fun toAction(ageSelection: AgeSelection, eventHandler: (AgeSelectionEvent) -> Unit): Action {
        return Action(
            text = ageSelection.label,
            execute = { sendGoToKids(eventHandler, ageSelection) },
        )
    }

    private fun sendGoToKids(
        eventHandler: (AgeSelectionEvent) -> Unit,
        ageSelection: AgeSelection
    ) {
        eventHandler(AgeSelectionEvent.GoToKids(ageSelection))
    }

    private fun sendFetchAges(eventHandler: (AgeSelectionEvent) -> Unit) {
        eventHandler(AgeSelectionEvent.FetchAges)
    }
}
