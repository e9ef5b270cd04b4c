/*
 * Any-thread quiz player queries for user connection state and time to reach, both nullable.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread

interface QuizPlayerRepository {
    @AnyThread
    suspend fun isUserConnected(): Boolean?

    @AnyThread
    suspend fun getTimeToReach(): Int?
}
