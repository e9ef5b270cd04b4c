/*
 * Huawei push service that passes each non-null incoming message and each new push token to
 * Airship's HMS integration with the application context; null values are dropped.
 */
package fr.telrobex.yatta.presentation.internal.hms

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.urbanairship.push.hms.AirshipHmsIntegration

class YattaHmsMessageService : HmsMessageService() {

    override fun onMessageReceived(message: RemoteMessage?) {
        message?.let {
            AirshipHmsIntegration.processMessageSync(applicationContext, it)
        }
    }

    override fun onNewToken(token: String?) {
        token?.let {
            AirshipHmsIntegration.processNewToken(applicationContext, it)
        }
    }
}
