// Stand-in for Huawei Mobile Services ads identifier (served only by Huawei's own repository): no
// HMS core answers on this host, so there is no advertising id; callers get the IOException that
// the real client gives when HMS core is missing.
package com.huawei.hms.ads.identifier

import android.content.Context
import java.io.IOException

object AdvertisingIdClient {

    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    @JvmStatic
    @Throws(IOException::class)
    fun getAdvertisingIdInfo(context: Context): Info = throw IOException("HMS core is not available")
}
