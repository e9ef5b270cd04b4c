/*
 * Pairs a reporting mode string with the ad parameters in one request body.
 */
package fr.telrobex.player.dai

data class DaiRequestBody(
    val reportingMode: String,
    val adsParams: AdsParams,
)
