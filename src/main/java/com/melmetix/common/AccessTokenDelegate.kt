package com.melmetix.common

/**
 * Where the app keeps the profile's access token between runs.
 */
interface AccessTokenDelegate {
    fun getAccessToken(): String?
    fun storeAccessToken(accessToken: String?)
}
