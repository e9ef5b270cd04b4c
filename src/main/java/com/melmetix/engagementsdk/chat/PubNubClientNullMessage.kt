/*
 * Supplies fixed text reporting a null realtime client or a null pubnub key.
 */
package com.melmetix.engagementsdk.chat

internal object PubNubClientNullMessage : () -> String {
    override fun invoke() = "Real time Messaging client is null or config pubnub key is null"
}
