/*
 * Groups a token's value, expiration time, status and status message; every field nullable.
 */
package partner.integration.sfr.domain.model

data class Token(
        val value: String?,
        val expirationDateMs: Long?,
        val status: TokenStatus?,
        val statusMessage: String?
)
