/*
 * Retrofit API for the two MediaTailor calls made by DaiRetrieverImpl. Both methods take their
 * full address through @Url, which overrides the base URL given in getService. getTrackingUrl
 * posts a prebuilt body with an explicit User-Agent header and may yield null, while getAds is a
 * plain GET.
 */
package fr.telrobex.player.dai

import android.content.Context
import fr.telrobex.player.util.RetrofitUtil
import fr.telrobex.player.webservice.model.mediatailor.MediaTailorInitResponse
import fr.telrobex.player.webservice.model.mediatailor.MediaTailorTracking
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface MediaTailorWebService {
    @GET
    suspend fun getAds(@Url url: String): MediaTailorTracking

    @POST
    suspend fun getTrackingUrl(@Url url: String?, @Header("User-Agent") userAgent: String, @Body body: RequestBody): MediaTailorInitResponse?

    companion object {
        fun getService(context: Context): MediaTailorWebService =
            RetrofitUtil.buildRestAdapter(context, "https://your-mediatailor-id.mediatailor.eu-west-1.amazonaws.com/", 30000, 20000, false)
                .create(MediaTailorWebService::class.java)
    }
}
