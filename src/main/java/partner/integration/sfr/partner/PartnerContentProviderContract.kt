/*
 * Defines string constants for a partner data contract in three groups (user, device and
 * consents), each with a provider authority, a path and the key names for its values. The object
 * holds only compile-time constants, so each caller inlines the values, and any change reaches a
 * caller only when that caller is rebuilt.
 */
package partner.integration.sfr.partner

object PartnerContentProviderContract {

    const val VERSION: String = "1.1"

    /**
     * These are key names, not values: they label the contract version, the app version and the
     * package name.
     */
    const val PARTNER_CONTRACT_VERSION_LABEL: String = "partnerContractVersion"
    const val PACKAGE_VERSION_LABEL: String = "appVersion"
    const val PACKAGE_NAME_LABEL: String = "appPackageName"

    // USER -->
    const val USER_CONTENT_PROVIDER_AUTHORITY: String = "com.sfr.partner_api.user_provider"
    const val USER_CONTENT_PROVIDER_PATH: String = "user"

    const val USER_AUTHENTICATED: String = "user_authenticated"

    const val USER_PARENTAL_CODE: String = "user_parental_code"

    const val USER_PERSONAL_CODE: String = "user_personal_code"

    const val USER_TOKEN: String = "user_token"
    const val USER_TOKEN_EXPIRATION_DATE_MS = "user_token_expiration_date_ms"
    const val USER_TOKEN_STATUS = "user_token_status"
    const val USER_TOKEN_STATUS_MESSAGE = "user_token_status_message"

    // Valeurs pour le status token utilisateur:
    // "valid" - token valide
    // "error" - probleme pendant la recuperation du token
    // "timeout" - timeout pendant la recuperation du token
    // "failed" - échec de la récupération du token
    const val USER_TOKEN_VALID_STATUS = "valid"
    /**
     * The four token statuses are plain strings; the two below carry a _MESSAGE suffix but are
     * listed with valid and error as status values.
     */
    const val USER_TOKEN_ERROR_STATUS = "error"
    const val USER_TOKEN_TIMEOUT_STATUS_MESSAGE = "timeout"
    const val USER_TOKEN_FAILED_STATUS_MESSAGE = "failed"
    // <-- USER

    // DEVICE -->
    const val DEVICE_CONTENT_PROVIDER_AUTHORITY: String = "com.sfr.partner_api.device_provider"
    const val DEVICE_CONTENT_PROVIDER_PATH: String = "device"

    const val DEVICE_ID: String = "device_id"

    const val DEVICE_AD_SERVER_CODE: String = "device_ad_server_code"
    // <-- DEVICE

    // CONSENTS -->
    const val CONSENTS_CONTENT_PROVIDER_AUTHORITY: String = "com.sfr.partner_api.consents_provider"
    /**
     * The consents path is cmp, so unlike the other paths it does not match its group name.
     */
    const val CONSENTS_CONTENT_PROVIDER_PATH: String = "cmp"

    const val CONSENTS_VALUE = "consents_value"
    const val CONSENTS_LABEL = "consents_label"
    // <-- CONSENTS
}
