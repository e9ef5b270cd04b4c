/*
 * Gives the time to reach before a quiz, only to connected users and only when it is positive.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.repositories.QuizPlayerRepository

class QuizPlayerUseCase(
    private val repository: QuizPlayerRepository
) {
    suspend fun getReachTimeBeforeQuiz(): Int? {
        // A null connection state counts as not connected.
        return if (repository.isUserConnected() == true) {
            repository.getTimeToReach()?.takeIf { it > 0 }
        } else {
            null
        }
    }
}
