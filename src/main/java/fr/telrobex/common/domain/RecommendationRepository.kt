/*
 * Declares suspending calls to fetch a recommendation auth token and to send or delete
 * recommendation events, with a separate send call for live video events.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.models.RecoToken
import fr.telrobex.common.domain.models.RecommendationEvent
import fr.telrobex.common.domain.models.RecommendationLiveVideoEvent

interface RecommendationRepository {
    suspend fun getAuthRecoToken(): RecoToken?
    suspend fun sendRecoEvent(recoEvent: RecommendationEvent)
    suspend fun sendRecoLiveEvent(recoEvent: RecommendationLiveVideoEvent)
    suspend fun deleteRecoContent(recoEvent: RecommendationEvent)
}
