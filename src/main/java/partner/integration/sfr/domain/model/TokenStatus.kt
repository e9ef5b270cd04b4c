package partner.integration.sfr.domain.model

/**
 * Status of the user token as the partner's provider gives it in `user_token_status`
 * (stored lowercase, read by name).
 */
enum class TokenStatus {
    VALID,
    ERROR,
    TIMEOUT,
    FAILED
}
