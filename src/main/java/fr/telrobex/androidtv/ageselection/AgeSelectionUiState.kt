/*
 * The age screen is exactly one of three states: loading, data with the items and current age
 * index, or an error holding a retry action.
 */
package fr.telrobex.androidtv.ageselection

import fr.telrobex.androidtv.utils.Action
import kotlinx.collections.immutable.ImmutableList

sealed class AgeSelectionUiState {

    data object Loading : AgeSelectionUiState()

    data class Data(
        val ageSelection: ImmutableList<AgeSelectionUIItem>,
        val currentAgeIndex: Int
    ) : AgeSelectionUiState()

    data class Error(
        val retryButtonAction: Action
    ) : AgeSelectionUiState()
}
