/*
 * Extends Context to build an ApiClient through RetrofitFactory with the configured theme base
 * URL.
 */
package unnamed

import android.content.Context

fun Context.createCache(): ApiClient = RetrofitFactory
    .createRetrofit(this, LoginTracking.config.theme.baseUrl, false)
