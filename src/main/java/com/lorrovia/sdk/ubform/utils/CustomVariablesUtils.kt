/*
 * Flattens any map into key=value pairs joined by ", ", like "a=1, b=2".
 */
package com.lorrovia.sdk.ubform.utils

fun customVariablesToString(customVariables: Map<*, *>): String = customVariables.map {
    "${it.key}=${it.value}"
}.joinToString { it }
