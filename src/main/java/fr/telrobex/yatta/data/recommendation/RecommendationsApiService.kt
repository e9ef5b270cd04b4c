/*
 * Retrofit call that loads a recommendation playlist from a full URL supplied by the caller,
 * appending a platform query parameter. The Either may hold a null playlist.
 */
package fr.telrobex.yatta.data.recommendation

import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface RecommendationsApiService {
    @GET
    suspend fun getRecommendations(@Url url: String, @Query("platform") platform: String): Either<JsonSection.JsonPlaylist?>
}
