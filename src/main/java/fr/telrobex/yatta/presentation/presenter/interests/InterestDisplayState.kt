/*
 * Represents the interests screen as loading, error, or success with the interest collections and
 * the ids of selected entries.
 */
package fr.telrobex.yatta.presentation.presenter.interests

import fr.telrobex.yatta.domain.interest.InterestCollections

sealed class InterestDisplayState {
    data class Success(val collections: List<InterestCollections>, val selectedIds: List<Int>) : InterestDisplayState()
    data object Loading : InterestDisplayState()
    data object Error : InterestDisplayState()
}
