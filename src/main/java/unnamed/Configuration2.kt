/*
 * Bundles offer, product, device, consent status and optional advertising id, defaulting to the
 * production environment and GET requests.
 */
package unnamed

data class Configuration(
    val offer: Offer,
    val product: Product,
    val device: DeviceInfo,
    val userConsent: ExemptionStatus,
    val advertisingId: String? = null,
    val environment: Environment = Environment.PROD,
    val requestMethod: RequestMethod = RequestMethod.GET
)
