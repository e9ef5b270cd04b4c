// Stand-in for pubnub-kotlin 7.x (not served by Maven Central): an action (e.g. a reaction)
// added to a message.
package com.pubnub.api.models.consumer.message_actions

data class PNMessageAction(
    val type: String,
    val value: String,
    val messageTimetoken: Long
) {
    var uuid: String? = null
    var actionTimetoken: Long? = null
}
