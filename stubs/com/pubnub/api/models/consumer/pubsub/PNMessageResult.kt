// Stand-in for pubnub-kotlin 7.x (not served by Maven Central): a message received on a channel.
package com.pubnub.api.models.consumer.pubsub

import com.google.gson.JsonElement

data class PNMessageResult(
    val channel: String,
    val message: JsonElement,
    val publisher: String?,
    val timetoken: Long?
)
