/*
 * Holds where playback came from: page, zone and thumbnail position, each nullable.
 */
package fr.telrobex.yatta.data.analytics.factory

data class AnalyticsForPlayer(
    val provenancePage: String?,
    val provenanceZone: String?,
    val vignettePosition: String?,
)
