/*
 * Suspending wrapper that returns the user repository's checkStoreRating result; invoke lets
 * callers call the instance directly.
 */
package fr.telrobex.yatta.domain.user.interactor

import fr.telrobex.yatta.domain.user.repository.UserRepository

class CheckStoreRatingUseCase(private val userRepository: UserRepository) {
    suspend operator fun invoke(): Boolean {
        return userRepository.checkStoreRating()
    }
}
