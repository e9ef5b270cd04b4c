package com.npaw.youbora.lib6

import com.npaw.analytics.utils.Log.analytics
import com.npaw.shared.extensions.Log

/**
 * The log of the youbora adapters: the analytics log.
 */
object YouboraLog {
    fun debug(message: String) = Log.analytics.debug(message)
}
