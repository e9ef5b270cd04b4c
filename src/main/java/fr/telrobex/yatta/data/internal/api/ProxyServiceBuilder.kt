package fr.telrobex.yatta.data.internal.api

import android.content.Context
import fr.telrobex.yatta.data.internal.utils.RetrofitUtils
import retrofit2.Retrofit

/**
 * provide access to services on the server
 */
object ProxyServiceBuilder {

    /**
     * Every Retrofit built here targets this one root, tagged with APP_TAG.
     */
    private const val OWN_PROD_ROOT = "https://api.app.example"
    private const val APP_TAG = "ftv_apps_android"

    /**
     * build Retrofit object with rest adapter
     * @param context Context
     * @return Retrofit object
     */
    fun getRetrofit(context: Context): Retrofit {
        return RetrofitUtils.buildRetrofit(context,
                OWN_PROD_ROOT, 20000, 10000, true, userAgent = APP_TAG)
    }
}
