/*
 * Models the see-all screen as loading, success with a content list, or error.
 */
package fr.telrobex.yatta.presentation.presenter

import fr.telrobex.yatta.domain.content.Content

sealed class SeeAllDisplayState {
    object Loading : SeeAllDisplayState()

    data class Success(val contents: List<Content>) : SeeAllDisplayState()

    object Error : SeeAllDisplayState()
}
