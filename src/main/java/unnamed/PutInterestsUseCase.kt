/*
 * Sends the selected interest ids, together with three user info fields, to the session source and
 * wraps the reply in a Result.
 */
package unnamed

class PutInterestsUseCase(
    private val userInterestsRepository: SessionSource,
    private val userInfoRepository: UserRepository
) {
    suspend fun execute(selectedIds: List<Int>): Result<UserInterests> {
        // getUserInfo is called once per field, and a null field is passed on as an empty string.
        val subtitle: String = this.userInfoRepository.getUserInfo().subtitle ?: ""
        val hint: String = this.userInfoRepository.getUserInfo().hint ?: ""
        val text: String = this.userInfoRepository.getUserInfo().text ?: ""
        val ids: InterestsDTO? = this.userInterestsRepository.fetchSession(subtitle, hint, text, selectedIds)
        return if (ids != null) {
            Result.success(UserInterests(ids.ids))
        } else {
            // A null reply from fetchSession becomes a failure instead of an exception.
            Result.failure(InterestsException("Error page"))
        }
    }
}
