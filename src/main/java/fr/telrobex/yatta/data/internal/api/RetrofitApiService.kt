/*
 * Fetches categories, programs, videos and headlines from standard/publish and standard/edito
 * endpoints, with each suspending call returning an Either.
 */
package fr.telrobex.yatta.data.internal.api

import fr.telrobex.common.domain.models.Either
import fr.telrobex.yatta.data.category.entity.get.BroadcastCategoryGet
import fr.telrobex.yatta.data.program.entity.get.BroadcastProgramsGet
import fr.telrobex.yatta.data.video.entity.get.BroadcastHeadlinesGet
import fr.telrobex.yatta.data.video.entity.get.BroadcastContentsGet
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Make asynchronous http requests with Retrofit library
 */
interface RetrofitApiService {
    @GET("standard/publish/taxonomies/{taxonomyId}/categories/")
    suspend fun getCategoriesOfProgram(@Path("taxonomyId") taxonomyId: String): Either<BroadcastCategoryGet>

    /**
     * All requested ids travel in one path segment built by the caller, and Retrofit
     * percent-encodes reserved characters such as '/' in it.
     */
    @GET("standard/edito/taxonomies/multi/{ids}")
    suspend fun getMultiPrograms(@Path("ids") ids: String): Either<BroadcastProgramsGet>

    @GET("standard/publish/contents/multi/{ids}")
    suspend fun getMultiVideos(@Path("ids") ids: String): Either<BroadcastContentsGet>

    /**
     * The Int id fills the path and filter is sent as a query, so 42 with "x" gives
     * standard/publish/headlines/42?filter=x.
     */
    @GET("standard/publish/headlines/{headlineId}")
    suspend fun getHeadlines(
        @Path("headlineId") headlinesId: Int, @Query("filter") filter: String
    ): Either<BroadcastHeadlinesGet>

    @GET("standard/publish/categories/")
    suspend fun getCategories(): Either<BroadcastCategoryGet>
}
