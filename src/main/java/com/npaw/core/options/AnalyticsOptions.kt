package com.npaw.core.options

/**
 * What the app tells the analytics about itself, the user and the content; read when each request
 * is built.
 */
class AnalyticsOptions {
    /** The service's host: the setting `telrobex.npaw.host`, by default the local stand-in server's. */
    var host: String = System.getProperty("telrobex.npaw.host", "127.0.0.1:8080/npaw")
    var isHttpSecure: Boolean = false
    var isEnabled: Boolean = true
    var offline: Boolean = false
    var autoDetectBackground: Boolean = true
    var legacyErrorNames: Boolean? = null

    var username: String? = null
    var deviceIsAnonymous: Boolean = false
    var userPrivacyProtocol: String? = null
    var userObfuscateIp: Boolean = false
    var appReleaseVersion: String? = null

    var contentId: String? = null
    var contentResource: String? = null
    var contentDuration: Double? = null
    var contentTitle: String? = null
    var contentEpisodeTitle: String? = null
    var program: String? = null
    var contentSeason: String? = null
    var contentDrm: String? = null
    var contentChannel: String? = null
    var contentType: String? = null
    var contentGenre: String? = null
    var contentSaga: String? = null
    var contentIsLive: Boolean? = null
    var contentMetadata: Map<String, String>? = null
    var contentCustomDimension1: String? = null
    var contentCustomDimension2: String? = null
    var contentCustomDimension3: String? = null
    var contentCustomDimension4: String? = null
    var contentCustomDimension5: String? = null
    var contentCustomDimension6: String? = null
    var contentCustomDimension7: String? = null
    var contentCustomDimension8: String? = null
    var contentCustomDimension9: String? = null

    fun isAutoDetectBackground(): Boolean = autoDetectBackground

    /** The custom dimensions as the service names them (param1...param9), unset ones left out. */
    internal fun customDimensions(): Map<String, String> = listOf(
        contentCustomDimension1, contentCustomDimension2, contentCustomDimension3,
        contentCustomDimension4, contentCustomDimension5, contentCustomDimension6,
        contentCustomDimension7, contentCustomDimension8, contentCustomDimension9,
    ).withIndex().mapNotNull { (i, value) -> value?.let { "param${i + 1}" to it } }.toMap()
}
