/*
 * Gives each client one profile-and-configuration pair, built lazily from the two Once values
 * passed in, and safeCallBack, which runs a suspend call with that pair and reports the outcome to
 * an optional callback. Any failure, whether in getting the pair or in the call itself, is logged
 * and turned into (null, message) instead of escaping the coroutine.
 */
package com.melmetix

import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.utils.LogLevel
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.Once
import com.melmetix.utils.log
import com.melmetix.utils.suspendLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Base of the SDK's clients: calls run on sdkScope once the profile and the configuration are
 * known, and their callbacks run on uiScope.
 */
abstract class BaseClient(
    protected val configurationOnce: Once<SdkConfiguration?>,
    internal val currentProfileOnce: Once<MelmeTixProfile>,
    protected val sdkScope: CoroutineScope,
    internal val uiScope: CoroutineScope
) {
    /**
     * The configuration is resolved first; a null one throws before the profile is fetched, so
     * every call through safeCallBack then fails with this message.
     */
    internal val configurationProfilePairOnce = suspendLazy {
        val configuration = configurationOnce() ?: throw MelmeTixException("Sdk configuration not available")
        currentProfileOnce() to configuration
    }

    /**
     * Java callers see this method as configurationProfilePair().
     */
    @JvmName("configurationProfilePair")
    internal fun getConfigurationProfilePairOnce(): Once<Pair<MelmeTixProfile, SdkConfiguration>> =
        configurationProfilePairOnce

    /**
     * Success gives (result, null); failure gives (null, message).
     */
    internal fun <T> safeCallBack(
        melmeTixCallback: ((T?, String?) -> Unit)?,
        call: suspend (Pair<MelmeTixProfile, SdkConfiguration>) -> T?
    ) {
        sdkScope.launch {
            try {
                val result = call(configurationProfilePairOnce())
                uiScope.launch { melmeTixCallback?.invoke(result, null) }
            } catch (e: Exception) {
                log(BaseClient::class.java, LogLevel.Error) { e.message }
                uiScope.launch { melmeTixCallback?.invoke(null, e.message) }
            }
        }
    }
}
