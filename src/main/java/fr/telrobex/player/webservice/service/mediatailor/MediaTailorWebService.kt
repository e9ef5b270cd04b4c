/*
 * Declares two Retrofit calls for ad insertion. The POST sends a request body and gets back an
 * init response, and the GET fetches tracking data from a given URL. The companion builds both
 * calls on one fixed host with the same adapter settings as the analytics service.
 */
package fr.telrobex.player.webservice.service.mediatailor

import android.content.Context
import fr.telrobex.player.util.RetrofitUtil
import fr.telrobex.player.webservice.model.mediatailor.MediaTailorInitResponse
import fr.telrobex.player.webservice.model.mediatailor.MediaTailorTracking
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface MediaTailorWebService {

    @GET
    suspend fun getAds(
        @Url url: String,
    ): MediaTailorTracking

    @POST
    suspend fun getTrackingUrl(
        @Url url: String,
        @Query("User-Agent") userAgent: String,
        @Body inputData: RequestBody
    ): MediaTailorInitResponse

    companion object {
        fun getService(context: Context): MediaTailorWebService {
            return RetrofitUtil.buildRestAdapter(
                context,
                "https://MEDIATAILOR_ENDPOINT_ID.mediatailor.eu-west-1.amazonaws.com/",
                30000,
                20000,
                false
            ).create(MediaTailorWebService::class.java)
        }
    }
}
