/*
 * Two singleton states that say whether the favorite tutorial is shown.
 */
package fr.telrobex.yatta.presentation.presenter.program

sealed class FavoriteTutorialState {
    data object Present : FavoriteTutorialState()
    data object Absent : FavoriteTutorialState()
}
