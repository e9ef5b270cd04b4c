/*
 * Tracks presence listeners and routes presence events to them, with every channel name getting a
 * "prefix_" added on the way in and removed on the way out. subscribeForPresence stores each
 * listener in activePresenceSubscriptions and subscribes its "-pnpres" names through the
 * subscribeChannel hook. onEvent maps an event string to a join, leave, timeout or state-change
 * event and delivers it to each listener whose channels contain the event's channel. The transport
 * hooks and the query methods have empty bodies here and are open for override.
 */
package com.melmetix.mobile.presence

import com.melmetix.common.toNewCallback
import com.melmetix.engagementsdk.publicapis.MelmeTixCallback
import com.melmetix.mobile.presence.models.JoinEvent
import com.melmetix.mobile.presence.models.LeaveEvent
import com.melmetix.mobile.presence.models.PresenceEvent
import com.melmetix.mobile.presence.models.PresenceEventCallback
import com.melmetix.mobile.presence.models.TimeoutEvent
import com.melmetix.mobile.presence.models.UpdateEvent
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import java.util.Collections

open class BasePresenceClient: MelmeTixPresenceClient {

    /**
     * Dispatch filters this list and unsubscribe removes from it; the synchronized wrapper covers
     * each single add or remove call.
     */
    val activePresenceSubscriptions: MutableList<InternalPresenceEventCallback> =
        Collections.synchronizedList(mutableListOf<InternalPresenceEventCallback>())

    /**
     * applyPrefix and rmPrefix read this on every call, so a value that changed between calls
     * would leave rmPrefix unable to strip names added earlier.
     */
    protected open fun getPrefix(): String = "demo"

    /**
     * joinChannels, leaveChannels, subscribeForPresence and unsubscribeForPresence pass already
     * prefixed names to these hooks.
     */
    protected open fun subscribeChannel(channels: List<String>) {}
    protected open fun unsubscribeChannel(channels: List<String>) {}
    protected open fun unsubscribeAllChannels() {}

    override fun joinChannels(channels: Set<String>) {
        subscribeChannel(channels.toList().applyPrefix())
    }

    override fun leaveChannels(channels: Set<String>) {
        unsubscribeChannel(channels.toList().applyPrefix())
    }

    /**
     * A null channel is only logged, a null userId skips every listener silently, and null
     * attributes become an empty map. The incoming channel must already carry the prefix to match
     * a listener, which receives it stripped. The other three update methods follow the same
     * rules.
     */
    private fun joinUpdate(userId: String?, channel: String?, attributes: Map<String, String>?) {
        channel?.let {
            activePresenceSubscriptions
                .filter {
                    channel in it.channels
                }.forEach {
                    userId?.let { uid -> it.onCallback(JoinEvent(uid, channel.rmPrefix(), attributes ?: mapOf())) }
                }
        } ?: log(BasePresenceClient::class.java, LogLevel.Debug) { "join Update channel is null" }
    }

    private fun leaveUpdate(userId: String?, channel: String?, attributes: Map<String, String>?) {
        channel?.let {
            activePresenceSubscriptions
                .filter {
                    channel in it.channels
                }.forEach {
                    userId?.let { uid -> it.onCallback(LeaveEvent(uid, channel.rmPrefix(), attributes ?: mapOf())) }
                }
        } ?: log(BasePresenceClient::class.java, LogLevel.Debug) { "leave Update channel is null" }
    }

    private fun stateUpdate(userId: String?, channel: String?, attributes: Map<String, String>?) {
        channel?.let {
            activePresenceSubscriptions
                .filter {
                    channel in it.channels
                }.forEach {
                    userId?.let { uid -> it.onCallback(UpdateEvent(uid, channel.rmPrefix(), attributes ?: mapOf())) }
                }
        } ?: log(BasePresenceClient::class.java, LogLevel.Debug) { "status Update channel is null" }
    }

    private fun timeoutUpdate(userId: String?, channel: String?, attributes: Map<String, String>?) {
        channel?.let {
            activePresenceSubscriptions
                .filter {
                    channel in it.channels
                }.forEach {
                    userId?.let { uid -> it.onCallback(TimeoutEvent(uid, channel.rmPrefix(), attributes ?: mapOf())) }
                }
        } ?: log(BasePresenceClient::class.java, LogLevel.Debug) { "timeout Update channel is null" }
    }

    private fun unknownUpdate(userId: String?, channel: String?, attributes: Map<String, String>?) {
        log(BasePresenceClient::class.java, LogLevel.Debug) { "unknown event from $userId, $channel, $attributes" }
    }

    /**
     * Any name other than the four listed, including a case variant such as "Join", goes to
     * unknownUpdate, which only logs.
     */
    internal fun onEvent(event: String, userId: String?, channel: String?, attributes: Map<String, String>?) {
        // For Join, Leave, Timeout, State-Change
        when (event) {
            "join" -> ::joinUpdate
            "leave" -> ::leaveUpdate
            "timeout" -> ::timeoutUpdate
            "state-change" -> ::stateUpdate
            else -> ::unknownUpdate
        }.invoke(userId, channel, attributes)
    }

    /**
     * With the default prefix, ["lobby", "vip"] becomes ["demo_lobby", "demo_vip"].
     */
    fun Collection<String>.applyPrefix(): List<String> {
        return map { "${getPrefix()}_$it" }
    }

    /**
     * For example, "demo_lobby" gives "lobby", and a name without the prefix comes back unchanged.
     */
    protected fun String.rmPrefix(): String {
        return removePrefix("${getPrefix()}_")
    }

    /**
     * Dropping the listeners first unsubscribes their presence channels; the remaining channel
     * subscriptions are cleared afterwards.
     */
    override fun destroy() {
        unsubscribeAllPresence()
        unsubscribeAllChannels()
    }

    override fun subscribeForPresence(
        channels: Set<String>,
        callback: (PresenceEvent) -> Unit
    ): PresenceEventCallback {
        // For example, {"lobby"} is stored as {"demo_lobby"} and subscribed as
        // ["demo_lobby-pnpres"]. The listener is added before the subscribe call.
        val newCallback = InternalPresenceEventCallback(channels.applyPrefix().toSet(), callback).also {
            activePresenceSubscriptions.add(it)
        }
        subscribeChannel(newCallback.presenceChannels)
        return newCallback
    }

    override fun unsubscribeAllPresence() {
        // Iterates over a copy because unsubscribeForPresence removes each entry from the live
        // list.
        activePresenceSubscriptions.toList().forEach { unsubscribeForPresence(it) }
    }

    override fun unsubscribeForPresence(callback: PresenceEventCallback) {
        if (callback is InternalPresenceEventCallback) {
            callback.active = false

            val firstParty = callback.presenceChannels.toSet()
            // This is the union of every other listener's presence channels. If A holds
            // demo_a-pnpres and demo_b-pnpres and B holds demo_b-pnpres, removing A unsubscribes
            // only demo_a-pnpres, so B's feed is kept.
            val secondParty = activePresenceSubscriptions.filter { it != callback }.fold(setOf<String>()) { x, y ->
                x + y.presenceChannels
            }
            unsubscribeChannel((firstParty - secondParty).toList())
            activePresenceSubscriptions.remove(callback)
        }
    }

    /**
     * The body is empty, so completion is never invoked unless overridden; the lambda forms of
     * getAttributes, hereNow and whereNow are the same.
     */
    override fun setAttributes(
        channels: Set<String>,
        attributes: Map<String, String>,
        completion: ((attributes: Map<String, String>, errorCode: String?) -> Unit)?
    ) {
    }

    // ==<JavaAdapterInterface>== DO NOT CHANGE!
    override fun getAttributes(
        userId: String,
        channels: Set<String>,
        completion: (Map<String, Map<String, String>>, errorCode: String?) -> Unit
    ) {
    }

    override fun getAttributes(
        userId: String,
        channels: Set<String>,
        completion: MelmeTixCallback<Map<String, Map<String, String>>>
    ) {
        // Adapts the MelmeTixCallback form to the lambda overload; hereNow and whereNow below do
        // the same.
        getAttributes(userId, channels, completion.toNewCallback())
    }

    override fun hereNow(
        channels: Set<String>,
        completion: (Map<String, List<String>>, errorCode: String?) -> Unit
    ) {
    }

    override fun hereNow(channels: Set<String>, completion: MelmeTixCallback<Map<String, List<String>>>) {
        hereNow(channels, completion.toNewCallback())
    }

    override fun whereNow(userId: String, completion: (List<String>, errorCode: String?) -> Unit) {
    }

    override fun whereNow(userId: String, completion: MelmeTixCallback<List<String>>) {
        whereNow(userId, completion.toNewCallback())
    }
}
