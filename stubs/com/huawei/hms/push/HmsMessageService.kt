// Stand-in for Huawei Mobile Services push (served only by Huawei's own repository): the service
// to which HMS hands push messages and tokens, and the message it hands over.
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

open class HmsMessageService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage?) {}

    open fun onNewToken(token: String?) {}
}

class RemoteMessage(private val data: Bundle) {
    /** The data of the message, key by key. */
    val dataOfMap: Map<String, String>
        get() = data.keySet().associateWith { data.get(it)?.toString().orEmpty() }
}
