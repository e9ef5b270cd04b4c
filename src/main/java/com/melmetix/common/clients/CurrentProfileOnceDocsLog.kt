/*
 * Lazily builds a log notice that starting without an access token creates a new user profile,
 * which counts toward monthly active users.
 */
package com.melmetix.common.clients

internal object CurrentProfileOnceDocsLog : () -> Any? {
    override fun invoke(): Any {
        return """
        The EngagementSDK is creating a new User Profile because it was initialized without an existing Access Token.
        The created User Profile will be counted towards the Monthly Active Users (MAU) calculation.
        For more information: https://docs.vendor.example/docs/user-profiles""".trimIndent()
    }
}
