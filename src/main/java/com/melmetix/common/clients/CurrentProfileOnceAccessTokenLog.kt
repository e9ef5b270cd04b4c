/*
 * Supplies an access-token log message showing a fixed placeholder, never the token.
 */
package com.melmetix.common.clients

internal class CurrentProfileOnceAccessTokenLog(private val accessToken: String) : () -> Any? {
    override fun invoke(): Any {
        return "Access Token: <redacted>"
    }
}
