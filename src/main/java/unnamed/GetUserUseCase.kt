/*
 * Returns the user's form state by delegating directly to the user repository.
 */
package unnamed

class GetUserUseCase(
    private val userRepository: UserRepository,
) {
    suspend fun getUser(): FormState = userRepository.getForm()
}
