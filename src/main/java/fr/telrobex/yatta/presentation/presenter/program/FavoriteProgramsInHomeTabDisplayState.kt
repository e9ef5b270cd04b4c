/*
 * Screen states for favorite programs in a home tab: loading, success carrying the program list,
 * empty, or error.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.domain.content.ContentNotVideo

sealed class FavoriteProgramsInHomeTabDisplayState {
    object Loading : FavoriteProgramsInHomeTabDisplayState()
    data class Success(val programs: List<ContentNotVideo>) : FavoriteProgramsInHomeTabDisplayState()
    object Empty : FavoriteProgramsInHomeTabDisplayState()
    object Error : FavoriteProgramsInHomeTabDisplayState()
}
