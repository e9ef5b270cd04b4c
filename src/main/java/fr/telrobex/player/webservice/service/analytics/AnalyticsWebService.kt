/*
 * Declares a Retrofit GET that sends one analytics tag hit, with site, client, visitor mode and
 * consent as fixed query parameters and any extra pairs added from optionalParams. The companion
 * builds the client on a default host.
 */
package fr.telrobex.player.webservice.service.analytics

import android.content.Context
import fr.telrobex.player.util.RetrofitUtil
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface AnalyticsWebService {

    /**
     * A relative url resolves against the adapter's host; an absolute url replaces it. The call
     * declares no return value.
     */
    @GET
    suspend fun tagEvent(
        @Url
        url: String,
        @Query("s")
        idSite: String,
        @Query("idclient")
        idClient: String,
        @Query("vm")
        visitorMode: String,
        @Query("vc")
        visitorConsent: String,
        @QueryMap
        optionalParams: Map<String, String>
    )

    companion object {
        fun getService(context: Context, server: String = "https://logs1238.xiti.com/"): AnalyticsWebService =
            RetrofitUtil.buildRestAdapter(context, server, 30000, 20000, false)
                .create(AnalyticsWebService::class.java)
    }
}
