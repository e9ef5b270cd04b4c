/*
 * Retrofit call that fetches a page of event tags for a taxonomy path and platform, asking for 100
 * items unless another size is passed.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventTagPageApiService {
	@GET("/generic/taxonomy/{path}/tags")
	suspend fun getPage(
		@Path("path") path: String,
		@Query("platform") platform: String,
		@Query("size") size: Int = 100,
	): Result<JsonPage.JsonEventTagPage?>
}
