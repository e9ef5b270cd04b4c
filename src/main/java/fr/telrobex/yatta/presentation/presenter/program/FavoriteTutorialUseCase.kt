/*
 * Decides whether the favorite tutorial is shown. Sponsored content always gets Absent without
 * querying the repository; otherwise the repository's answer decides.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.common.domain.repositories.TutorialRepository

class FavoriteTutorialUseCase(
    private val tutorialRepository: TutorialRepository
) {
    suspend fun getFavoriteTutorialState(isSponsored: Boolean): FavoriteTutorialState {
        if (isSponsored) return FavoriteTutorialState.Absent
        
        return if (tutorialRepository.shouldShowFavoriteTutorial()) {
            FavoriteTutorialState.Present
        } else {
            FavoriteTutorialState.Absent
        }
    }
}
