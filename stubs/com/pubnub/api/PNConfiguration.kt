// Stand-in for pubnub-kotlin 7.x (not served by Maven Central): a client's settings. The
// subscribe key names the in-process bus the client joins; the other settings are kept only.
package com.pubnub.api

import com.pubnub.api.enums.PNReconnectionPolicy

class PNConfiguration(var userId: UserId) {
    var subscribeKey: String = ""
    var publishKey: String = ""
    var authKey: String = ""
    var origin: String = ""
    var reconnectionPolicy: PNReconnectionPolicy = PNReconnectionPolicy.NONE
    var heartbeatInterval: Int = 0
    var presenceTimeout: Int = 300
}
