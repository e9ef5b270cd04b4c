/*
 * Declares one suspending GET that fetches a collection page by collection id for a platform and
 * returns the decoded JsonCollectionPage or a failure wrapped in Either.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NewCollectionApiService {
    @GET("/apps/collections/{collectionId}")
    suspend fun getCollectionPage(
        @Path("collectionId") collectionId: String,
        @Query("platform") platform: String
    ): Either<JsonPage.JsonCollectionPage>
}
