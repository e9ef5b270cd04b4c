package fr.telrobex.dmp.data

import fr.telrobex.dmp.DMPConfig
import fr.telrobex.dmp.data.model.DMPBody
import fr.telrobex.dmp.data.model.MRResponse
import fr.telrobex.dmp.data.model.MRSegmentsResponse
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit service interface for the Data Management Platform (DMP).
 */
interface DMPService {
    /**
     * Sends a user event to the DMP.
     *
     * @param body The event data to send
     * @param datamartId The datamart identifier for routing
     * @param messageDigest Request MAC sent in the X-Mics-Mac header
     * @param keyId Client key identifier
     * @param timestamp Request timestamp
     * @return the DMP response
     */
    @POST("/v1/datamarts/{datamart_id}/user_activities")
    @Headers("Content-Type: application/json")
    suspend fun sendEvent(
        @Body body: DMPBody,
        @Path("datamart_id") datamartId: String,
        @Header("X-Mics-Mac") messageDigest: String,
        @Header("X-Mics-Key-Id") keyId: String,
        @Header("X-Mics-Ts") timestamp: Long
    ): MRResponse

    /**
     * Fetches the segments of a user agent from the DMP.
     *
     * @param datamartId The datamart identifier for routing
     * @param userAgentId The user agent identifier
     * @param messageDigest Request MAC sent in the X-Mics-Mac header
     * @param keyId Client key identifier
     * @param timestamp Request timestamp
     * @return the segments response
     */
    @GET("/v1/datamarts/{datamart_id}/user_segments/user_agent_id={user_agent_id}")
    suspend fun getSegments(
        @Path("datamart_id") dmpId: String,
        @Path("user_agent_id") userId: String,
        @Header("X-Mics-Mac") signature: String,
        @Header("X-Mics-Key-Id") keyId: String,
        @Header("X-Mics-Ts") timestamp: Long
    ): MRSegmentsResponse?

    /**
     * Fetches the segments of a user account from the DMP.
     *
     * @param datamartId The datamart identifier for routing
     * @param compartmentId The compartment identifier
     * @param userAccountId The user account identifier
     * @param messageDigest Request MAC sent in the X-Mics-Mac header
     * @param keyId Client key identifier
     * @param timestamp Request timestamp
     * @return the segments response
     */
    @GET("/v1/datamarts/{datamart_id}/user_segments/compartment_id={compartment_id}/user_account_id={user_account_id}")
    suspend fun getSegments(
        @Path("datamart_id") dmpId: String,
        @Path("compartment_id") compartmentId: String,
        @Path("user_account_id") userId: String,
        @Header("X-Mics-Mac") signature: String,
        @Header("X-Mics-Key-Id") keyId: String,
        @Header("X-Mics-Ts") timestamp: Long
    ): MRSegmentsResponse?

    class Builder {
        /**
         * Companion, so the path builder is callable without a factory instance.
         */
        companion object UserActivityPaths {
            fun getUserActivitiesEndPoint(datamartId: String): String {
                // Same template as the @POST on sendEvent, so keep both strings in step; "42"
                // gives "/v1/datamarts/42/user_activities".
                return "/v1/datamarts/{datamart_id}/user_activities".replace("{datamart_id}", datamartId)
            }

            // Same templates as the two @GET getSegments.
            fun getUserAgentIdEndPoint(datamartId: String, userAgentId: String): String =
                "/v1/datamarts/$datamartId/user_segments/user_agent_id=$userAgentId"

            fun getPublicIdEndPoint(datamartId: String, compartmentId: String, userAccountId: String): String =
                "/v1/datamarts/$datamartId/user_segments/compartment_id=$compartmentId/user_account_id=$userAccountId"
        }

        /**
         * Factory method to create DMPService with configured OkHttp client and Retrofit.
         * 
         * @param config DMP configuration containing user agent and logging settings
         * @return Configured DMPService instance
         */
        fun getService(config: DMPConfig): DMPService {
            // Connect may take up to 30 s and each read up to 20 s.
            val clientBuilder = OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)

            // Null when no user agent is configured, so requests keep the client's default
            // User-Agent.
            val userAgentInterceptor = createUserAgentInterceptor(config)
            if (userAgentInterceptor != null) {
                clientBuilder.addInterceptor(userAgentInterceptor)
            }
            
            // Add logging interceptor when a log level is configured
            if (config.logLevel != HttpLoggingInterceptor.Level.NONE) {
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.setLevel(config.logLevel)
                clientBuilder.addInterceptor(loggingInterceptor)
            }

            // The interface paths start with "/", so Retrofit resolves them from this host's root:
            // the setting telrobex.dmp.baseUrl, the local stand-in server by default.
            val baseUrl = System.getProperty("telrobex.dmp.baseUrl", "http://127.0.0.1:8080")

            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            // Every call builds a fresh client and Retrofit, so instances share no connection
            // pool.
            return retrofit.create(DMPService::class.java)
        }

        /**
         * Creates an interceptor that automatically adds User-Agent header to all requests.
         */
        private fun createUserAgentInterceptor(config: DMPConfig): Interceptor? {
            // A null user agent means no interceptor at all.
            val userAgent = config.userAgent ?: return null

            // Applies to every request made through this client.
            return Interceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header(
                            "User-Agent",
                            userAgent,
                        )
                        .build(),
                )
            }
        }
    }
}
