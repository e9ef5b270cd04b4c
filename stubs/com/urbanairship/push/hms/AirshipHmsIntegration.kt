// Stand-in for the Airship SDK (com.urbanairship, not served by Maven Central), HMS module: hands the messages and tokens that the app's HMS service receives to the push
// manager.
package com.urbanairship.push.hms

import android.content.Context
import com.huawei.hms.push.RemoteMessage
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage

object AirshipHmsIntegration {
    @JvmStatic
    fun processMessageSync(context: Context, message: RemoteMessage) {
        UAirship.shared().pushManager.deliver(context, PushMessage(message.dataOfMap))
    }

    @JvmStatic
    fun processNewToken(context: Context, token: String) {
        UAirship.shared().pushManager.pushToken = token
    }
}
