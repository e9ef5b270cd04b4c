/*
 * Reads analytics from a JS layer through CallExecutor. Each suspending getter evaluates a fixed
 * Panama expression and parses the returned string into a JSONObject. getPublicAnalytics instead
 * posts its expression and passes the raw string to the given ValueCallback without parsing it.
 */
package io.dravoza.dna.core.analytics

import android.webkit.ValueCallback
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.handleException
import io.dravoza.dna.core.utils.toJsonObject
import org.json.JSONObject

/**
 * Exposes all analytics that can be read through the JS API (`Panama.get*Analytics*()`).
 * All methods suspend except for `getPublicAnalytics` which accepts a callback.
 */
class AnalyticsHandler(private var callExecutor: CallExecutor) {

    suspend fun getStatsAnalytics(): JSONObject {
        try {
            return callExecutor.executeString("Panama.getStatsAnalytics();").toJsonObject()
        } catch (e: Exception) {
            // Any failure, whether in the JS call or in toJsonObject, is passed to handleException
            // instead of propagating.
            e.handleException()
        }
        // Callers get an empty JSONObject on failure, never null.
        return JSONObject()
    }

    suspend fun getTrafficAnalytics(): JSONObject {
        try {
            return callExecutor.executeString("Panama.getTrafficAnalytics();").toJsonObject()
        } catch (e: Exception) {
            e.handleException()
        }
        return JSONObject()
    }

    suspend fun getControlAnalytics(): JSONObject {
        try {
            return callExecutor.executeString("Panama.getControlAnalytics();").toJsonObject()
        } catch (e: Exception) {
            e.handleException()
        }
        return JSONObject()
    }

    suspend fun getConnectionAnalytics(): JSONObject {
        try {
            return callExecutor.executeString("Panama.getConnectionAnalytics();").toJsonObject()
        } catch (e: Exception) {
            e.handleException()
        }
        return JSONObject()
    }

    fun getPublicAnalytics(resultCallback: ValueCallback<String>) {
        callExecutor.postString("Panama.getPublicAnalytics();", resultCallback)
    }
}
