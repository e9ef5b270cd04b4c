package com.melmetix.network

/**
 * Settings of the SDK's HTTP client; a null userAgent keeps the engine's own.
 */
data class NetworkClientConfig(val userAgent: String? = null)
