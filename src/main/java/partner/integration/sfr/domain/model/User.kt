/*
 * Holds a user's authentication flag, two codes and an optional token; every field nullable.
 */
package partner.integration.sfr.domain.model

data class User(
        val isAuthenticated: Boolean?,
        val personalCode: String?,
        val parentalCode: String?,
        val token: Token?
)
