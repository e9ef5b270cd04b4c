/*
 * Answers the quiz player's two questions from local sources: whether the stored user is
 * connected, and an integer read from remote configuration under a fixed key.
 */
package fr.telrobex.yatta.presentation.view.views.player

import fr.telrobex.common.domain.repositories.QuizPlayerRepository
import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import fr.telrobex.yatta.data.utils.await
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository

class QuizPlayerRepositoryImp(
    private val remoteConfig: RemoteConfig,
    private val userRepository: UserInfoRepository
) : QuizPlayerRepository {

    override suspend fun isUserConnected(): Boolean {
        // A missing user or a null isConnected both give false, because only an exact true passes
        // the comparison.
        return userRepository.getUserInfo()?.isConnected == true
    }

    override suspend fun getTimeToReach(): Int = remoteConfig.getInt("player_quiz_watchTimeList")
}
