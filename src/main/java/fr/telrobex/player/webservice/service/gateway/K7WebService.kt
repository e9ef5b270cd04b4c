/*
 * Declares the Retrofit endpoints of the player gateway and picks the base URL they are called
 * against. Callers get an implementation through getService, which uses a caller-supplied URL when
 * one is non-empty. Otherwise it chooses between two URL sets by the app's package name, and
 * within a set by the configured environment. Each call is a suspend function returning a Retrofit
 * Response, so HTTP error statuses come back in the response rather than as exceptions. The
 * JSON-returning calls hand back the raw body for the caller to parse.
 */
package fr.telrobex.player.webservice.service.gateway

import android.content.Context

import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.config.FtvPlayerConfiguration.Environment
import fr.telrobex.player.util.ContextUtil
import fr.telrobex.player.util.RetrofitUtil
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegment
import fr.telrobex.player.webservice.model.highlights.Highlight

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Ids bound with encoded = true are inserted into the path as given, without percent-encoding, so
 * any reserved characters in them must already be encoded by the caller; query parameters passed
 * as null are left out of the URL.
 */
interface K7WebService {

    /**
     * Retrieves the captation informations about the actual video
     * @param captationId: Captation id
     * @return: Captation page
     */
    @GET("epg/{video_id}")
    suspend fun getBroadcastTime(@Path("video_id", encoded = true) captationId: String, @Query("connection_type") connection: String, @Query("player_version") playerVersion: String, @Query("os") os: String, @Query("os_version") osVersion: String, @Query("device") deviceModel: String, @Query("device_type") deviceType: String, @Query("screen_w") screen: String, @Query("package_name") packageName: String, @Query("diffusion_mode") diffusion: String?, @Query("offline") download: Boolean): Response<ArrayList<TimeshiftSegment>>


    /**
     * Retrieves the highlights informations about the actual video
     * @param captationId: Captation id
     * @return: Highlights page
     */
    @GET("highlights/{video_id}")
    suspend fun getHighlights(@Path("video_id", encoded = true) captationId: String): Response<List<Highlight>>

    /**
     * Retrieves the item informations from the given url
     * @param smilUrl: full url of the request
     * @return: the raw response body
     */
    @GET
    suspend fun getCustomInfoOeuvre(@Url smilUrl: String, @Query("video_product_id") productId: String?, @Query("connection_type") connection: String, @Query("capabilities") capabilities: String?, @Query("player_version") playerVersion: String?, @Query("app_version") appVersion: String?, @Query("country_code") countryCode: String?, @Query("os") os: String?, @Query("os_version") osVersion: String?, @Query("device") deviceModel: String?, @Query("device_type") deviceType: String?, @Query("screen_w") screen: String, @Query("package_name") packageName: String?, @Query("diffusion_mode") diffusion: String?, @Query("support4k") is4k: Boolean, @Query("offline") download: Boolean): Response<ResponseBody>

    /**
     * Get a JSON with some information about an audio item.
     * @param idAudio Audio ID.
     * *
     * @return The JSON response
     */
    @GET("audio/{audio_id}")
    suspend fun getInfoOeuvreAudio(@Path("audio_id", encoded = true) idAudio: String, @Query("connection_type") connection: String, @Query("player_version") playerVersion: String, @Query("app_version") appVersion: String, @Query("os") os: String, @Query("os_version") osVersion: String, @Query("device") deviceModel: String, @Query("device_type") deviceType: String, @Query("package_name") packageName: String): Response<ResponseBody>

    /**
     * Get a JSON with some information about a video item.
     * @param idVideo Video ID.
     * *
     * @return The JSON response
     */
    @GET("videos/{video_id}")
    suspend fun getInfoOeuvreVideo(@Path("video_id", encoded = true) idVideo: String, @Query("video_product_id") product: String?, @Query("connection_type") connection: String, @Query("capabilities") capabilities: String?, @Query("player_version") playerVersion: String?, @Query("app_version") appVersion: String?, @Query("country_code") countryCode: String?, @Query("os") os: String?, @Query("os_version") osVersion: String?, @Query("device") deviceModel: String?, @Query("device_type") deviceType: String?, @Query("screen_w") screen: String, @Query("package_name") packageName: String?, @Query("diffusion_mode") diffusion: String?, @Query("support4k") is4k: Boolean, @Query("offline") download: Boolean, @Query("space") space: String?): Response<ResponseBody>

    /**
     * The URL getters below are computed on each access, so getService reflects the environment
     * set at the time it is called, not when this object was first loaded.
     */
    companion object {

        private const val PROD_SERVICE_URL = "https://gateway.example/"
        private const val PREPROD_SERVICE_URL = "https://gateway-preprod.example/"
        private const val MOCK_SERVICE_URL = "https://mock-gateway.example/"

        // Example: with gatewayV2Url null or "" and a package name containing "sfr" in PREPROD,
        // the adapter targets the preprod proxy URL; any other non-empty gatewayV2Url is used
        // verbatim, bypassing the environment choice.
        fun getService(context: Context, gatewayV2Url: String? = null) = RetrofitUtil.buildRestAdapter(context,
                    if (gatewayV2Url.isNullOrEmpty()) {
                        if (ContextUtil.getPackageNameForK7(context).contains("sfr")) {
                            sfrServiceUrl
                        } else {
                            serviceUrl
                        }
                    } else {
                        gatewayV2Url
                    }, 30000, 20000).create(K7WebService::class.java)

        // The when is used as an expression, so it must cover each Environment value; adding a new
        // value would fail to compile here and in sfrServiceUrl until a branch is added.
        private val serviceUrl: String
            get() = when(FtvPlayerConfiguration.environment) {
                Environment.PROD -> PROD_SERVICE_URL

                Environment.PREPROD -> PREPROD_SERVICE_URL

                Environment.MOCK -> MOCK_SERVICE_URL
            }

        private val sfrServiceUrl: String
            get() = when(FtvPlayerConfiguration.environment) {
                Environment.PROD -> "https://proxy.example/prod/v2/gateway-player/"

                Environment.PREPROD -> "https://proxy.example/preprod/v2/gateway-player/"

                // MOCK maps to the same mock base URL in both sets, so the package name has no
                // effect in that environment.
                Environment.MOCK -> MOCK_SERVICE_URL
            }
    }
}
