/*
 * Suspending wrapper that reports whether the tutorial repository says the home tutorial should be
 * shown.
 */
package fr.telrobex.yatta.domain.user.interactor

import fr.telrobex.common.domain.repositories.TutorialRepository

class HomeTutorialUseCase(private val tutorialRepository: TutorialRepository) {
    suspend operator fun invoke(): Boolean {
        return tutorialRepository.shouldShowHomeTutorial()
    }
}
