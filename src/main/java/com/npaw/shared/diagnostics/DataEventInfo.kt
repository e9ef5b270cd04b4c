package com.npaw.shared.diagnostics

/**
 * One request as it was sent: its service and its params.
 */
data class DataEventInfo(val service: String, val params: Map<String, String>)
