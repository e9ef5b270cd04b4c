/*
 * Reports whether the current user has saved interests by reading a boolean flag from shared
 * preferences on the IO dispatcher. The flag key includes the user's uid.
 */
package fr.telrobex.yatta.domain.interest

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class HasUserInterestsUseCase  @Inject constructor(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val userInfoRepository: UserInfoRepository,
    dispatcherProvider: DispatcherProvider
) {
    private val ioDispatcher: CoroutineDispatcher = dispatcherProvider.io

    suspend operator fun invoke(): Boolean = withContext(ioDispatcher) {
        val user = userInfoRepository.getUserInfo()
        // A null uid becomes an empty suffix, so all users without a uid share one flag; an unset
        // flag reads as false.
        val uid = user.uid ?: ""
        sharedPreferencesManager.coGetBoolean("hasInterests_$uid", false)
    }
}
