/*
 * Declares two Retrofit GET calls on one collection endpoint. They differ only in whether page and
 * size are sent along with platform, and each returns an Either around the parsed JSON page.
 */
package fr.telrobex.androidtv.collections.data.repository

import fr.telrobex.androidtv.collections.data.model.JsonCollectionPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CollectionPageApiService {

    @GET("/apps/collections/{collectionPath}")
    suspend fun getCollectionPage(
        @Path("collectionPath") collectionPath: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("platform") platform: String
    ): Either<JsonCollectionPage>

    /**
     * The repository uses this form when it needs only the collection item.
     */
    @GET("/apps/collections/{collectionPath}")
    suspend fun getCollectionPage(
        @Path("collectionPath") collectionPath: String,
        @Query("platform") platform: String
    ): Either<JsonCollectionPage>

}
