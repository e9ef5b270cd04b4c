// Stand-in for pubnub-kotlin 7.x (not served by Maven Central): an action added ("added") or
// removed ("removed") on a message of a channel.
package com.pubnub.api.models.consumer.pubsub.message_actions

import com.pubnub.api.models.consumer.message_actions.PNMessageAction

data class PNMessageActionResult(
    val event: String,
    val messageAction: PNMessageAction,
    val channel: String,
    val timetoken: Long?
)
