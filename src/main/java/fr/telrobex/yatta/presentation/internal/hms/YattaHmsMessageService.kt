package fr.telrobex.yatta.presentation.internal.hms

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class YattaHmsMessageService : HmsMessageService() {

    /**
     * Null messages are dropped; only non-null ones are passed on with the application context.
     */
    override fun onMessageReceived(message: RemoteMessage?) {
        message?.let {
            com.urbanairship.push.hms.a.a(applicationContext, it)
        }
    }

    /**
     * Null tokens are ignored.
     */
    override fun onNewToken(token: String?) {
        token?.let {
            com.urbanairship.push.hms.a.b(applicationContext, it)
        }
    }
}
