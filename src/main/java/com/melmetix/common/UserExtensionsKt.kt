/*
 * Lazily builds one profile client per SDK instance and caches it in a map keyed by the instance's
 * hash code; destroyProfile cleans it up so the next profile call builds a fresh one.
 */
package com.melmetix.common

import com.melmetix.common.clients.MelmeTixProfileClient

// One profile client per SDK instance, keyed by the instance's hash code
private val sdkInstanceWithChatClient = mutableMapOf<Int, MelmeTixProfileClient?>()

@Synchronized
fun MelmeTixKotlin.destroyProfile() {
    val key = hashCode()
    // Entries are set to null rather than removed, and profile() treats null as absent.
    if (sdkInstanceWithChatClient.containsKey(key)) {
        sdkInstanceWithChatClient[key]?.cleanup()
        sdkInstanceWithChatClient[key] = null
    }
}

@Synchronized
fun MelmeTixKotlin.profile(): MelmeTixProfileClient {
    val key = hashCode()
    var client = sdkInstanceWithChatClient[key]
    if (client == null) {
        synchronized(this) {
            client = sdkInstanceWithChatClient[key]
            if (client == null) {
                client = MelmeTixProfileClient.getInstance(
                    sdkConfigurationOnce,
                    uiScope,
                    sdkScope,
                    networkClient,
                    accessTokenDelegate
                )
                sdkInstanceWithChatClient[key] = client
            }
        }
    }
    return client!!
}

@Synchronized
fun MelmeTixKotlin.user(): MelmeTixProfileClient? {
    // Returns the same cached client as profile(), creating it if needed.
    return this.profile()
}
