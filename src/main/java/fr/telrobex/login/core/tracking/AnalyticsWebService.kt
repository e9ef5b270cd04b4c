/*
 * Declares a Retrofit service whose suspend functions each send a GET to the same /hit.xiti path,
 * turning every argument into a query parameter under its @Query name. The functions differ only
 * in the extra parameters they carry: a click value, a single f1, or f1 to f3 together. Defaults
 * col=1 and from="p" apply to every call unless a caller overrides them. The nested Builder makes
 * the implementation from the Retrofit that getTrackingRetrofit returns for a given Context.
 */
package fr.telrobex.login.core.tracking

import android.content.Context

import fr.telrobex.login.core.data.libs.retrofit.getTrackingRetrofit

import retrofit2.http.GET
import retrofit2.http.Query

internal interface AnalyticsWebService {

    /**
     * Screen hit without f1; a call that names no pageIndicator argument resolves to this
     * overload.
     */
    @GET("/hit.xiti")
    suspend fun sendMobileScreenEvent(
        @Query("col") col: Int = 1,
        @Query("from") from: String = "p",
        @Query("s") idSite: String,
        @Query("idclient") androidId: String,
        @Query("p") p: String,
        @Query("s2") s2: Int,
        @Query("x6") authentication: Int,
        @Query("at") identifiedVisitor: String,
        @Query("stc") originArea: String,
        @Query("vm") visitorMode: String,
        @Query("vc") visitorConsent: Int
    )

    /**
     * Same query set plus f1, chosen when the caller passes pageIndicator by name; f1 is non-null
     * here, so it is always written, even when empty.
     */
    @GET("/hit.xiti")
    suspend fun sendMobileScreenEvent(
        @Query("col") col: Int = 1,
        @Query("from") from: String = "p",
        @Query("s") idSite: String,
        @Query("idclient") androidId: String,
        @Query("p") p: String,
        @Query("s2") s2: Int,
        @Query("x6") authentication: Int,
        @Query("at") identifiedVisitor: String,
        @Query("stc") originArea: String,
        @Query("vm") visitorMode: String,
        @Query("vc") visitorConsent: Int,
        @Query("f1") pageIndicator: String,
    )

    /**
     * Adds the click query; idClient fills the same "idclient" key that androidId fills in the
     * screen methods.
     */
    @GET("/hit.xiti")
    suspend fun sendMobileEventClick(
        @Query("col") col: Int = 1,
        @Query("from") from: String = "p",
        @Query("s") idSite: String,
        @Query("idclient") idClient: String,
        @Query("click") click: String,
        @Query("p") p: String,
        @Query("s2") s2: Int,
        @Query("x6") authentication: Int,
        @Query("at") identifiedVisitor: String,
        @Query("stc") originArea: String,
        @Query("vm") visitorMode: String,
        @Query("vc") visitorConsent: Int
    )

    /**
     * f1, f2 and f3 are sent together here, each as a string; one the indicator builder gives as
     * null is left out of the hit.
     */
    @GET("/hit.xiti")
    suspend fun sendMobileScreenEventWithPageIndicator(
        @Query("col") col: Int = 1,
        @Query("from") from: String = "p",
        @Query("s") idSite: String,
        @Query("idclient") idClient: String,
        @Query("p") p: String,
        @Query("s2") s2: Int,
        @Query("f1") f1: String?,
        @Query("f2") f2: String?,
        @Query("f3") f3: String?,
        @Query("x6") authentication: Int,
        @Query("at") identifiedVisitor: String,
        @Query("stc") originArea: String,
        @Query("vm") visitorMode: String,
        @Query("vc") visitorConsent: Int
    )

    class Builder {
        // Calls create on each use, so each call returns a new proxy object.
        fun getService(
            context: Context
        ): AnalyticsWebService =  context.getTrackingRetrofit().create(AnalyticsWebService::class.java)
    }
}
