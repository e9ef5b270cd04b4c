/*
 * Declares the presence API: joining and leaving channels, and registering presence listeners that
 * return a handle for later unsubscribing. It also declares hereNow, whereNow and getAttributes
 * queries, each in a lambda form and a MelmeTixCallback form, plus setAttributes and destroy. The
 * companion builds the concrete client from lazily resolved configuration and profile values, a
 * coroutine scope and a status completion.
 */
package com.melmetix.mobile.presence

import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.publicapis.MelmeTixCallback
import com.melmetix.mobile.presence.models.PresenceEvent
import com.melmetix.mobile.presence.models.PresenceEventCallback
import com.melmetix.utils.Once
import kotlinx.coroutines.CoroutineScope

interface MelmeTixPresenceClient {

    fun joinChannels(channels: Set<String>)
    fun leaveChannels(channels: Set<String>)

    // ------------- Presence
    fun subscribeForPresence(channels: Set<String>, callback: ( event: PresenceEvent) -> Unit): PresenceEventCallback
    fun unsubscribeForPresence(callback: PresenceEventCallback)
    fun unsubscribeAllPresence()

    fun hereNow(
        channels: Set<String>,
        completion: ((channelUsers: Map<String, List<String>>, errorCode: String?) -> Unit))

    /**
     * Each lambda-based query has a MelmeTixCallback twin for Java callers.
     */
    fun hereNow(channels: Set<String>, completion: MelmeTixCallback<Map<String, List<String>>>)

    fun whereNow(userId: String, completion: ((channels: List<String>, errorCode: String?) -> Unit))

    fun whereNow(userId: String, completion: MelmeTixCallback<List<String>>)

    fun getAttributes(
        userId: String,
        channels: Set<String>,
        completion: ((attributes: Map<String, Map<String, String>>, errorCode: String?) -> Unit)
    )

    fun getAttributes(
        userId: String,
        channels: Set<String>,
        completion: MelmeTixCallback<Map<String, Map<String, String>>>
    )

    /**
     * Because completion defaults to null, callers may omit it.
     */
    fun setAttributes(
        channels: Set<String>,
        attributes: Map<String, String>,
        completion: ((attributes: Map<String, String>, errorCode: String?) -> Unit)? = null
    )

    fun destroy()

    companion object {
        // Always constructs a PubnubPresenceClient from the arguments as given, so this function
        // never returns null even though the return type is nullable.
        fun getInstance(
            sdkConfigurationOnce: Once<SdkConfiguration>,
            currentProfileOnce: Once<MelmeTixProfile?>,
            sdkScope: CoroutineScope,
            completion: ((status: Boolean) -> Unit)
        ): MelmeTixPresenceClient? {
            return PubnubPresenceClient(sdkConfigurationOnce, currentProfileOnce, sdkScope, completion)
        }
    }
}
