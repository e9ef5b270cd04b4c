/*
 * Holds one labelled consent choice whose value defaults to null.
 */
package partner.integration.sfr.domain.model

data class Consent(
        val label: String,
        val value: Boolean? = null
)
