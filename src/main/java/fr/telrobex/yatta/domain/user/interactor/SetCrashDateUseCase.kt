/*
 * Suspending wrapper that asks the user repository to record the latest crash date.
 */
package fr.telrobex.yatta.domain.user.interactor

import fr.telrobex.yatta.domain.user.repository.UserRepository

class SetCrashDateUseCase(private val userRepository: UserRepository) {
    suspend operator fun invoke() {
        userRepository.setLastestCrashDate()
    }
}
