/*
 * Describes the current user from the login repository.
 */
package fr.telrobex.yatta.data.program

import fr.telrobex.common.data.interactors.program.UserContextInfoProvider
import fr.telrobex.common.domain.repositories.LoginRepository

class UserContextInfoProviderRepository(val loginRepository: LoginRepository) :
    UserContextInfoProvider {

    /**
     * Yields the login user's id only while connected; otherwise null.
     */
    override suspend fun getPrimaryUserId(): String? {
        return loginRepository.getLoginUserAsync().let {
            if (it.isConnected) {
                return@let it.userId
            } else {
                return@let null
            }
        }
    }

    /**
     * Both values are fixed: there are never ids for saving, and isSfrOnly is always false.
     */
    override suspend fun getUserIdsForSaving(): List<String> = emptyList()

    override suspend fun isSfrOnly(): Boolean = false
}
