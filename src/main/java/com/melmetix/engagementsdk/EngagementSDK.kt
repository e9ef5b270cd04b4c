package com.melmetix.engagementsdk

import android.content.Context
import com.melmetix.common.AccessTokenDelegate
import com.melmetix.common.MelmeTixKotlin
import com.melmetix.common.destroyProfile
import com.melmetix.common.profile
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import kotlinx.coroutines.cancel

/**
 * The SDK as an app starts it: the core for its client id, and the content sessions of its
 * programs. origin is the service's address, the setting `melmetix.origin`.
 */
class EngagementSDK(
    clientId: String,
    context: Context,
    errorDelegate: ErrorDelegate? = null,
    origin: String = System.getProperty("melmetix.origin", "http://127.0.0.1:8080/"),
    accessTokenDelegate: AccessTokenDelegate? = null
) : MelmeTixKotlin(clientId, origin, errorDelegate, accessTokenDelegate) {
    private val applicationContext: Context = context.applicationContext

    val analyticService = AnalyticsService()

    /**
     * A session for the program: its chat joins the program's default room.
     */
    fun createContentSession(programId: String): MelmeTixContentSession = ContentSession(
        applicationContext,
        programId,
        sdkConfigurationOnce,
        profile().currentProfileOnce,
        sdkScope,
        uiScope,
        networkClient,
        analyticService,
        errorDelegate
    )

    fun close() {
        destroyProfile()
        sdkScope.cancel()
    }
}
