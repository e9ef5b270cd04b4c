@file:JvmName("RetrofitUtilKt")

package fr.telrobex.login.core.data.libs.retrofit

import android.content.Context
import fr.telrobex.login.core.LoginManager
import retrofit2.Retrofit

/**
 * Each call builds a new client that signs requests against the configured environment's base URL.
 */
fun Context.getRetrofitWithCacheNotEnabled(): Retrofit {
    return RetrofitUtil.buildRestAdapter(
        this,
        endPoint = LoginManager.config.environment.baseUrl,
        isTrackingRequest = false
    )
}
