/*
 * Carries a user identifier whose fields map to JSON keys that begin with a literal dollar sign.
 */
package unnamed

/**
 * Only type is required; the three id fields default to null.
 */
data class SerializableUserIdentifier(
    @field:JsonField("\$type")
    val type: String,
    @field:JsonField("\$compartment_id")
    val compartmentId: String? = null,
    @field:JsonField("\$user_account_id")
    val userAccountId: String? = null,
    @field:JsonField("\$user_agent_id")
    val userAgentId: String? = null
)
