/*
 * Caches one social graph client for each SDK instance, keyed by the instance's hash code. Later
 * calls for an instance with the same hash code get the stored client. The first call builds a
 * client from the instance's configuration, current profile, scopes and network client.
 */
package com.melmetix.mobile.social

import com.melmetix.common.MelmeTixKotlin
import com.melmetix.common.profile
import java.util.LinkedHashMap

// One social graph client per SDK instance, keyed by the instance's hash code
private val sdkInstanceWithSocialClient = LinkedHashMap<Int, MelmeTixSocialGraphClient>()

fun MelmeTixKotlin.socialGraphClient(): MelmeTixSocialGraphClient {
    val hash = this.hashCode()
    // Any instance whose hashCode matches a stored key gets that stored client.
    if (sdkInstanceWithSocialClient.containsKey(hash)) {
        return sdkInstanceWithSocialClient[hash]!!
    } else {
        val socialClient = MelmeTixSocialGraphClient.getInstance(
            configurationOnce = this.sdkConfigurationOnce,
            currentProfileOnce = this.profile().currentProfileOnce,
            uiScope = this.uiScope,
            sdkScope = this.sdkScope,
            networkApiClient = this.networkClient
        )
        // The new client is stored before it is returned, so the next call takes the cached
        // branch.
        sdkInstanceWithSocialClient[hash] = socialClient
        return socialClient
    }
}
