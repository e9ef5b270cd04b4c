/*
 * A single Retrofit endpoint that exchanges a refresh token for a new recommendation token, with
 * the result wrapped in Either.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.models.RecoRefreshToken
import fr.telrobex.common.domain.models.RecoToken
import retrofit2.http.Body
import retrofit2.http.POST

interface RecommendationRefreshApiService {
    @POST("/v1/auth/refresh")
    suspend fun refreshRecoToken(@Body refreshToken: RecoRefreshToken): Either<RecoToken>
}
