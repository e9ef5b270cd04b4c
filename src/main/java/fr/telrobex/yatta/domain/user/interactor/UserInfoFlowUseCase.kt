/*
 * Exposes user info as a Flow that refreshes after login events.
 */
package fr.telrobex.yatta.domain.user.interactor

import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserInfoFlowUseCase(
    loginEventRepository: EventRepository,
    private val userRepository: UserInfoRepository
) {
    // Reloads the user info on every login event
    private val userInfoFlow: Flow<User> = loginEventRepository.events
        .map { userRepository.getUserInfo() }

    /**
     * Each call returns the same flow instance, and each value from events waits for a suspending
     * repository read before its User is emitted.
     */
    fun getUserInfo(): Flow<User> = userInfoFlow
}
