/*
 * Suspending wrapper that returns the repository's user info as a nullable User, so callers must
 * handle null.
 */
package fr.telrobex.yatta.domain.user.interactor

import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository

class GetUserUseCase(private val userRepository: UserInfoRepository) {
    suspend operator fun invoke(): User? {
        return userRepository.getUserInfo()
    }
}
