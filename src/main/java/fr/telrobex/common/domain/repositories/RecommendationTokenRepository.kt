/*
 * Saves, reads and deletes the stored recommendation token; the stream that reading returns may
 * emit null.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.models.RecoToken
import kotlinx.coroutines.flow.Flow

interface RecommendationTokenRepository {
    suspend fun saveRecoToken(recoToken: RecoToken)
    /**
     * This call suspends before it returns the Flow, so callers need a coroutine even to obtain
     * the stream.
     */
    suspend fun getStoredRecoToken(): Flow<RecoToken?>
    suspend fun deleteStoredRecoToken()
}
