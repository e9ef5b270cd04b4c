/*
 * Contract for a suspending call that yields a RecoToken or null.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.models.RecoToken

interface GetRecommendationTokenUseCase {
    suspend operator fun invoke(): RecoToken?
}
