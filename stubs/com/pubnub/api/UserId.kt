// Stand-in for pubnub-kotlin 7.x (not served by Maven Central): the user id type.
package com.pubnub.api

data class UserId(val value: String)
