// Stand-in for pubnub-kotlin 7.x (not served by Maven Central).
package com.pubnub.api.enums

enum class PNReconnectionPolicy { NONE, LINEAR, EXPONENTIAL }
