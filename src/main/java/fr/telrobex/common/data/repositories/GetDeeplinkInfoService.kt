/*
 * Declares a suspending GET that looks up a taxonomy entry by id, sending the platform and
 * podcast=true by default, together with the serializable response it decodes into.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonItemType
import fr.telrobex.common.domain.models.Either
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GetDeeplinkInfoService {

    @GET("/generic/taxonomy/{id}")
    suspend fun getInfo(
        @Path("id") id: String,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true
    ): Either<DeeplinkInfoResponse>

    /**
     * Only id and type are non-null; the complete URL and the program, region and saison fields
     * decode to null when the JSON holds null.
     */
    @Serializable
    data class DeeplinkInfoResponse(
        @SerialName("id") val id: String,
        @SerialName("type") val type: JsonItemType,
        @SerialName("url_complete") val urlComplete: String?,
        @SerialName("program_path") val programPath: String?,
        @SerialName("region_path") val regionPath: String?,
        @SerialName("saison") val saison: String?,
    )
}
