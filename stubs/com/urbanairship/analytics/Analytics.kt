// Stand-in for the Airship SDK (com.urbanairship, not served by Maven Central): the analytics of the SDK keep the screen last tracked;
// their event stream stays empty (no Airship server, so no in-app message is shown or resolved).
package com.urbanairship.analytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class Analytics internal constructor() {
    var currentScreen: String? = null
        private set

    val events: Flow<AirshipEventData> = MutableSharedFlow()

    fun trackScreen(screen: String?) {
        currentScreen = screen
    }
}
