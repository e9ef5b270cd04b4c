/*
 * Suspending wrapper that asks the user repository to mark the store rating as displayed.
 */
package fr.telrobex.yatta.domain.user.interactor

import fr.telrobex.yatta.domain.user.repository.UserRepository

class SetStoreRatingDisplayedUseCase(private val userRepository: UserRepository) {
    suspend operator fun invoke() {
        userRepository.setStoreRatingDisplayed()
    }
}
