package com.melmetix.common

import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.NetworkClientConfig
import com.melmetix.serialization.processResult
import com.melmetix.utils.Once
import com.melmetix.utils.suspendLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The SDK's core for one client application: its settings, loaded once from the service at
 * origin, the HTTP client and the scopes the feature clients run on.
 */
open class MelmeTixKotlin(
    val clientId: String,
    origin: String,
    val errorDelegate: ErrorDelegate? = null,
    val accessTokenDelegate: AccessTokenDelegate? = null,
    networkClientConfig: NetworkClientConfig = NetworkClientConfig(),
    val sdkScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    val uiScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
) {
    val networkClient: NetworkApiClient = NetworkApiClient.getInstance(networkClientConfig)

    val sdkConfigurationOnce: Once<SdkConfiguration> = suspendLazy {
        networkClient.get("${origin.trimEnd('/')}/api/v1/applications/$clientId/")
            .processResult<SdkConfiguration>()
    }
}
