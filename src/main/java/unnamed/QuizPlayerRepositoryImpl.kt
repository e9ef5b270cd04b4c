/*
 * Reads the quiz watch-time target from remote config and the connection flag from the user
 * repository.
 */
package unnamed

class QuizPlayerRepositoryImpl constructor(
    private val remoteConfig: RemoteConfig,
    private val userRepository: UserRepository,
) : QuizPlayerRepository {
    override suspend fun getTimeToReach(): Int {
        val timeToReach: Int? = remoteConfig.get(RemoteConfigKeys.PlayerQuizWatchTimeList)
        // A missing config value becomes -1 instead of null.
        return timeToReach ?: -1
    }

    override suspend fun isUserConnected(): Boolean {
        return userRepository.getUserState().isConnected
    }
}
