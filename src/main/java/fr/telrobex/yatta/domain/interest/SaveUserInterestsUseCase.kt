/*
 * Marks the current user as having interests by storing true under the uid-keyed flag that
 * HasUserInterestsUseCase reads; a null uid uses an empty suffix.
 */
package fr.telrobex.yatta.domain.interest

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository

class SaveUserInterestsUseCase(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val userInfoRepository: UserInfoRepository
) {
    suspend operator fun invoke() {
        val uid = userInfoRepository.getUserInfo().uid ?: ""
        sharedPreferencesManager.coStoreBoolean("hasInterests_$uid", true)
    }
}
