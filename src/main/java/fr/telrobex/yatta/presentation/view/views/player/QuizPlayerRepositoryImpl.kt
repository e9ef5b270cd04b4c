/*
 * Answers the quiz player's two questions from other sources: the watch time to reach comes from
 * remote configuration, and the connection state comes from the stored user info.
 */
package fr.telrobex.yatta.presentation.view.views.player

import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.domain.repositories.QuizPlayerRepository
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigKey
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository

class QuizPlayerRepositoryImpl(
    private val remoteConfig: RemoteConfig,
    private val userRepository: UserInfoRepository,
) : QuizPlayerRepository {

    override suspend fun getTimeToReach(): Int {
        // A missing remote config value yields -1 instead of null.
        return remoteConfig.coGet(RemoteConfigKey.PlayerQuizWatchTimeList) ?: -1
    }

    override suspend fun isUserConnected(): Boolean = userRepository.getUserInfo().isConnected
}
