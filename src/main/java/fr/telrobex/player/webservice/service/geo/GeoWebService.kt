/*
 * Fetches edge geolocation JSON through one Retrofit call, built against a fixed host.
 */
package fr.telrobex.player.webservice.service.geo

import android.content.Context

import fr.telrobex.player.util.RetrofitUtil
import fr.telrobex.player.webservice.model.geo.GeoResult

import retrofit2.Response
import retrofit2.http.GET

interface GeoWebService {
    /**
     * The leading slash resolves the path from the host root, ignoring any path in the base URL.
     */
    @GET("/ws/edgescape.json")
    suspend fun edgeScape(): Response<GeoResult?>

    companion object {
        private const val SERVICE_URL = "https://geo.example"

        fun getService(context: Context): GeoWebService {
        return RetrofitUtil.buildRestAdapter(context, SERVICE_URL, 20000, 10000).create(
            GeoWebService::class.java
        )
    }
    }
}
