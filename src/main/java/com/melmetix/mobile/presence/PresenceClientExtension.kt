/*
 * Caches one presence client for each SDK instance, keyed by the instance's hash code. A cached
 * client is returned at once. Otherwise a new one is built from the instance's configuration,
 * current profile and scope, then stored.
 */
package com.melmetix.mobile.presence

import com.melmetix.common.MelmeTixKotlin
import com.melmetix.common.profile
import java.util.LinkedHashMap

// One presence client per SDK instance, keyed by the instance's hash code
private val sdkInstanceWithPresenceClient = LinkedHashMap<Int, MelmeTixPresenceClient>()

fun MelmeTixKotlin.presenceClient(completion: (Boolean) -> Unit): MelmeTixPresenceClient {
    val hash = this.hashCode()
    // Any instance whose hashCode matches a stored key gets that stored client.
    if (sdkInstanceWithPresenceClient.containsKey(hash)) {
        // A cached client reports success right away, so completion runs before the client is
        // returned.
        completion(true)
        return sdkInstanceWithPresenceClient[hash]!!
    } else {
        // For a new client, completion is handed to getInstance, which decides when to call it.
        val presenceClient = MelmeTixPresenceClient.getInstance(
            sdkConfigurationOnce = this.sdkConfigurationOnce,
            currentProfileOnce = this.profile().currentProfileOnce,
            sdkScope = this.sdkScope,
            completion = completion
        )
        // The client is stored before it is returned, so the next call with the same hash takes
        // the cached branch.
        sdkInstanceWithPresenceClient[hash] = presenceClient
        return presenceClient
    }
}
