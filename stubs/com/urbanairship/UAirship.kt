// Stand-in for the Airship SDK (com.urbanairship, not served by Maven Central). There is no Airship server here:
// no channel is registered (its id stays null); the tags and the named user the app sets are kept,
// and pushes handed over by the push service are shown through the app's notification provider, a tap
// opening the push's link, else the app.
package com.urbanairship

import com.urbanairship.analytics.Analytics
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.channel.NamedUser
import com.urbanairship.push.PushManager

class UAirship private constructor() {
    val channel = AirshipChannel()
    val namedUser = NamedUser()
    val pushManager = PushManager()
    val analytics = Analytics()
    val airshipConfigOptions = AirshipConfigOptions()

    companion object {
        private val instance by lazy { UAirship() }

        @JvmStatic
        fun shared(): UAirship = instance
    }
}

/** The SDK's configuration; the app's notification providers only take it in. */
class AirshipConfigOptions
