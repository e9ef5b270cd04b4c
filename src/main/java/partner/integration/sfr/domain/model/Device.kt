/*
 * Pairs a device id with an ad server code; either may be null.
 */
package partner.integration.sfr.domain.model

data class Device(
        val id: String?,
        val adServerCode: String?
)
