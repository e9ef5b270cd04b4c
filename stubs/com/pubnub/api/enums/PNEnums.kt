// Stand-in for pubnub-kotlin 7.x (not served by Maven Central): the enums its callers name.
package com.pubnub.api.enums

enum class PNReconnectionPolicy { NONE, LINEAR, EXPONENTIAL }

enum class PNStatusCategory { PNConnectedCategory, PNDisconnectedCategory, PNAcknowledgmentCategory }
