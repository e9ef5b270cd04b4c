/*
 * Groups the caller's settings; advertisingId defaults to null, environment to PROD and
 * requestMethod to GET.
 */
package fr.telrobex.maxwell.models

public data class Configuration(
    val offer: Nomenclature.Offer,
    val product: Nomenclature.Product,
    val device: Device,
    val userConsent: UserConsent,
    val advertisingId: String? = null,
    val environment: Environment = Environment.PROD,
    val requestMethod: RequestMethod = RequestMethod.GET,
)
