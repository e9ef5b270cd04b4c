/*
 * Retrofit GET to a caller-supplied URL, absolute or relative to the base URL, decoded as a
 * JsonProgramPage.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import retrofit2.http.GET
import retrofit2.http.Url

interface ExtraProgramPageApiService {
    @GET
    suspend fun getPage(
        @Url url: String,
    ): JsonPage.JsonProgramPage
}
