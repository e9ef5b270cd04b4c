// Stand-in for the Airship SDK (com.urbanairship, not served by Maven Central): the analytics of the SDK keep the screen last tracked.
package com.urbanairship.analytics

class Analytics internal constructor() {
    var currentScreen: String? = null
        private set

    fun trackScreen(screen: String?) {
        currentScreen = screen
    }
}
