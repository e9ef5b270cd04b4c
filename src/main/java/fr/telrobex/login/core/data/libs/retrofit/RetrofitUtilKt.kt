/*
 * Exposes to Java callers, as RetrofitUtilKt, a Retrofit aimed at the configured environment's
 * base URL and signed by PakeginInterceptor rather than the User-Agent interceptor.
 */
@file:JvmName("RetrofitUtilKt")

package fr.telrobex.login.core.data.libs.retrofit

import android.content.Context
import fr.telrobex.login.core.LoginManager
import retrofit2.Retrofit

fun getRetrofitWithCacheNotEnabled(context: Context): Retrofit {
    return RetrofitUtil.buildRestAdapter(
        context,
        endPoint = LoginManager.config.environment.baseUrl,
        isTrackingRequest = false
    )
}
