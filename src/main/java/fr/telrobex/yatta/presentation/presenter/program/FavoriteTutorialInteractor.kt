/*
 * Shows the favorite tutorial only when the item is not yet a favorite and the tutorial repository
 * allows it; otherwise the state is Absent.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.common.domain.repositories.TutorialRepository

class FavoriteTutorialInteractor(
    private val tutorialRepository: TutorialRepository
) {

    suspend fun getFavoriteTutorialState(isFavorite: Boolean): FavoriteTutorialState =
        when {
            !isFavorite && tutorialRepository.shouldShowFavoriteTutorial() -> { FavoriteTutorialState.Present  }
            else -> { FavoriteTutorialState.Absent }
        }
}
