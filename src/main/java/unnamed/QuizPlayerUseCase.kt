/*
 * Returns the quiz reach time only when a quiz exists and the time is positive, otherwise null.
 */
package unnamed

class QuizPlayerUseCase(
    private val repository: QuizPlayerRepository,
) {

    suspend fun getReachTimeBeforeQuiz(): Int? =
        repository.hasQuiz().takeIf { it }?.let {
            // Without a quiz this is skipped, and a reach time of 0 yields null.
            repository.getReachTime().takeIf { it > 0 }
        }
}
