/*
 * Supplies the primary user id from the login repository.
 */
package unnamed

internal class UserContextInfoProviderRepository(private val loginRepository: LoginRepository) : ContentLocaleProvider {
    override suspend fun getPrimaryUserId(): String? {
        val result = loginRepository.fetchLoginResult()
        // Any unsuccessful login result yields null instead of an error.
        return if (result.isSuccess) result.getUserId() else null
    }
}
