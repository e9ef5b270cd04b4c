package com.npaw.core.util

import org.json.JSONObject

object StringUtil {

    /**
     * The map as a JSON object, e.g. {"title":"A"}.
     */
    fun toString(map: Map<String, *>): String = JSONObject(map).toString()

    /**
     * Metrics as the service takes them: each one an object holding its value, e.g. {a=1} gives
     * {a={value=1}}. Null when there is nothing to send.
     */
    fun formatMetrics(metrics: Map<String, Any>): Map<String, Any>? =
        metrics.takeIf { it.isNotEmpty() }?.mapValues { mapOf("value" to it.value) }
}
