package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonLastDiffusion
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Written from its callers (GetLastDiffusionRepositoryImpl and the phone View layer's deeplink
 * graph): the last diffusion of a program, whose actions are its videos.
 */
interface GetLastDiffusionService {

    @GET("/generic/taxonomy/{programPath}/last-diffusion")
    suspend fun getLastDiffusion(
        @Path("programPath") programPath: String,
        @Query("platform") platform: String
    ): JsonLastDiffusion
}
