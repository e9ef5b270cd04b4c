package fr.telrobex.yatta.domain.user.repository

import androidx.annotation.AnyThread
import fr.telrobex.yatta.domain.user.User

/**
 * Extended by UserRepository; use cases read user info through getUserInfo.
 */
interface UserInfoRepository {
    /**
     * Retrieves information about the current user.
     *
     * @return A [User] model wrapping the result of the operation.
     */
    @AnyThread
    suspend fun getUserInfo(): User
}
