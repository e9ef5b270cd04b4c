/*
 * Declares optional hooks for adding fields to each kind of analytics payload. Every default does
 * nothing, and implementers mutate the given JSONObject in place.
 */
package io.dravoza.dna.core.analytics

import org.json.JSONException
import org.json.JSONObject

interface AnalyticsReporter {
    @Throws(JSONException::class)
    fun appendStatsAnalytics(statsPayload: JSONObject) {}

    @Throws(JSONException::class)
    fun appendTrafficAnalytics(trafficPayload: JSONObject) {}

    @Throws(JSONException::class)
    fun appendControlAnalytics(controlPayload: JSONObject) {}

    @Throws(JSONException::class)
    fun appendSupportAnalytics(supportPayload: JSONObject) {}

    @Throws(JSONException::class)
    fun appendConnectionAnalytics(connectionPayload: JSONObject) {}
}
