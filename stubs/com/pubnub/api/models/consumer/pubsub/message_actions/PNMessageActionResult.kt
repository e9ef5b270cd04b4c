// Stand-in for pubnub-kotlin 7.x (not served by Maven Central): a message action (reaction) added
// to or removed from a message of a channel.
package com.pubnub.api.models.consumer.pubsub.message_actions

data class PNMessageAction(
    val type: String,
    val value: String,
    val messageTimetoken: Long,
    val uuid: String? = null,
    val actionTimetoken: Long? = null,
)

data class PNMessageActionResult(
    val event: String,
    val channel: String,
    val messageAction: PNMessageAction,
    val timetoken: Long?,
)
