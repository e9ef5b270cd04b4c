package com.npaw.analytics.utils

import com.npaw.shared.extensions.Log as SharedLog

/**
 * The analytics module's logger, reached as `Log.analytics`.
 */
object Log {
    private val analyticsLogger = SharedLog.Logger("Analytics")

    val SharedLog.analytics: SharedLog.Logger
        get() = analyticsLogger
}
