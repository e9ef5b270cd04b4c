/*
 * Declares the Retrofit contract for the gateway endpoints and a companion factory that builds a
 * client for it. The factory picks the base URL from the configured player environment unless the
 * caller passes one. All calls are suspend functions returning a Retrofit Response, so callers
 * check the status and body themselves rather than catching HTTP errors as exceptions.
 */
package fr.telrobex.player.webservice.service.gateway

import android.content.Context
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.util.RetrofitUtil
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegment
import fr.telrobex.player.webservice.model.highlights.Highlight
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface GatewayWebService {

    /**
     * With encoded = true, the path value is inserted into "/videos/{video_id}" without
     * URL-escaping, so the caller must pass it already encoded. The leading slash makes the path
     * resolve from the host root, ignoring any path segment in the base URL.
     */
    @Suppress("LongParameterList")
    @GET("/videos/{video_id}")
    suspend fun getInfosOeuvre(
        @Path("video_id", encoded = true) path: String,
        @Query("connection_type") connectionType: String,
        @Query("capabilities") capability: String,
        @Query("player_version") playerVersion: String,
        @Query("app_version") appVersion: String,
        @Query("country_code") countryCode: String,
        @Query("os") os: String,
        @Query("os_version") osVersion: String,
        @Query("device") device: String,
        @Query("device_type") device_type: String,
        @Query("screen_w") screenWidth: String,
        @Query("package_name") packageName: String,
        @Query("diffusion_mode") diffusionMode: String,
        @Query("support4k") isSupport4k: Boolean,
        @Query("offline") offline: Boolean
    ): Response<ResponseBody>

    /**
     * Same device and context query set as getInfosOeuvre, minus capabilities, app_version,
     * country_code and support4k. The body is parsed into TimeshiftSegment objects by the
     * adapter's converter instead of being left raw.
     */
    @Suppress("LongParameterList")
    @GET("/epg/{video_id}")
    suspend fun getBroadcastTime(
        @Path("video_id", encoded = true) path: String,
        @Query("connection_type") connectionType: String,
        @Query("player_version") playerVersion: String,
        @Query("os") os: String,
        @Query("os_version") osVersion: String,
        @Query("device") device: String,
        @Query("device_type") device_type: String,
        @Query("screen_w") screenWidth: String,
        @Query("package_name") packageName: String,
        @Query("diffusion_mode") diffusionMode: String,
        @Query("offline") offline: Boolean
    ): Response<ArrayList<TimeshiftSegment>>

    @Suppress("LongParameterList")
    @GET
    suspend fun getCustomInfosOeuvre(
        @Url url: String,
        @Query("connection_type") connectionType: String,
        @Query("capabilities") capability: String,
        @Query("player_version") playerVersion: String,
        @Query("app_version") appVersion: String,
        @Query("country_code") countryCode: String,
        @Query("os") os: String,
        @Query("os_version") osVersion: String,
        @Query("device") device: String,
        @Query("device_type") device_type: String,
        @Query("screen_w") screenWidth: String,
        @Query("package_name") packageName: String,
        @Query("diffusion_mode") diffusionMode: String,
        @Query("support4k") isSupport4k: Boolean,
        @Query("offline") offline: Boolean,
    ): Response<ResponseBody>

    /**
     * Takes no query parameters, unlike the other endpoints.
     */
    @GET("/highlights/{video_id}")
    suspend fun getHighlights(
        @Path("video_id", encoded = true) path: String,
    ): Response<List<Highlight>>

    companion object {

        private const val PROD_SERVICE_URL = "https://gateway.example"
        private const val PREPROD_SERVICE_URL = "https://gateway-preprod.example"
        private const val MOCK_SERVICE_URL = "https://gateway-mock.example"

        // Base URL chosen from the configured player environment
        private val serviceUrl: String
            get() = when (FtvPlayerConfiguration.environment) {
                FtvPlayerConfiguration.Environment.PROD ->
                    PROD_SERVICE_URL
                FtvPlayerConfiguration.Environment.PREPROD ->
                    PREPROD_SERVICE_URL
                FtvPlayerConfiguration.Environment.MOCK ->
                    MOCK_SERVICE_URL
            }

        // The default argument reads serviceUrl at each call, so a change to the environment
        // applies to services built afterwards. Each call builds and returns a new adapter, and
        // nothing here caches it.
        fun getService(
            context: Context,
            url: String = serviceUrl
        ): GatewayWebService {
            return RetrofitUtil.buildRestAdapter(
                context,
                url,
                30000,
                20000,
                false
            ).create(GatewayWebService::class.java)
        }
    }
}
