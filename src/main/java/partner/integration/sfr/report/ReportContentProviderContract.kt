package partner.integration.sfr.report

object ReportContentProviderContract {
    // REPORT -->
    const val REPORT_CONTENT_PROVIDER_AUTHORITY: String = "com.sfr.partner_api.report_provider"
    const val REPORT_CONTENT_PROVIDER_PATH_GENERIC_ROOT: String = "generic"
    //<-- REPORT

    // REPORT TYPE -->
    const val REPORT_TYPE_WS_CALL: String = "WS_CALL"
    const val REPORT_TYPE_USER_ACTION: String = "USER_ACTION"
    const val REPORT_TYPE_ERROR: String = "ERROR"
    const val REPORT_TYPE_LIFECYCLE: String = "LIFECYCLE"
    // <-- REPORT TYPE

    // REPORT BODY ROOT --
    const val BUNDLE_KEY: String = "bundle"
    /**
     * TYPE_KEY holds one of the REPORT_TYPE values, and BUNDLE_KEY holds the fields for that type.
     */
    const val TYPE_KEY: String = "type"
    // <-- REPORT BODY ROOT

    // WS CALL -->
    const val WS_CALL_URL: String = "url"
    /**
     * Call and error reports share the strings userErrorCode, internalErrorCode and description,
     * so only the type tells them apart.
     */
    const val WS_CALL_USER_CODE: String = "userErrorCode"
    const val WS_CALL_INTERNAL_CODE: String = "internalErrorCode"
    const val WS_CALL_DESCRIPTION: String = "description"
    const val WS_CALL_RESPONSE: String = "response"
    const val WS_CALL_RESPONSE_CODE: String = "code"
    const val WS_CALL_RESPONSE_OK: String = "OK"
    const val WS_CALL_RESPONSE_KO: String = "KO"
    /**
     * These response keys differ from the report-level internalErrorCode and userErrorCode. The
     * two sets must not be swapped.
     */
    const val WS_CALL_RESPONSE_INTERNAL_ERROR: String = "internalCode"
    const val WS_CALL_RESPONSE_ERROR_USER_CODE: String = "userCode"
    // <-- WS CALL

    // USER ACTION -->
    const val USER_ACTION_KEY: String = "key"
    const val USER_ACTION_VALUE: String = "value"
    // <-- USER ACTION

    // ERROR -->
    const val ERROR_TYPE: String = "errorType"
    /**
     * These are the allowed values for ERROR_TYPE.
     */
    const val ERROR_TYPE_NOTIF: String = "notif"
    const val ERROR_TYPE_USER: String = "user"
    const val ERROR_TYPE_OTHER: String = "other"
    const val ERROR_DESCRIPTION: String = "description"
    const val ERROR_INTERNAL_CODE: String = "internalErrorCode"
    const val ERROR_USER_CODE: String = "userErrorCode"
    // <-- ERROR

    // GENERIC -->
    const val GSON_BUNDLE_WRAPPER_KEY: String = "mMap"
    // <-- GENERIC

    // USER ERRORS -->

    /**
     * Code erreur signifiant qu'un utilisateur n'est pas authentifié
     */
    const val ERROR_CODE_USER_NOT_AUTHENTICATED: String = "error_user_not_authenticated"

    /**
     * Code erreur signifiant qu'un id utilisateur est invalide.
     */
    const val ERROR_CODE_INVALID_SFR_USER_ID: String = "error_invalid_partner_user_id"

    /**
     * Code erreur signifiant qu'un token utilisateur est invalide.
     */
    const val ERROR_CODE_INVALID_TOKEN: String = "error_invalid_token"

    /**
     * Code erreur signifiant qu'un id utilisateur est null.
     */
    const val ERROR_CODE_NULL_USER: String = "error_null_user"

    // <-- USER ERRORS

    // USER ERRORS -->
    const val USER_ERROR_CODE_USER_AUTH_FAILED: String = "user_auth_failed"
    // <-- USER ERRORS

    // LIFECYCLE -->
    const val LIFECYCLE_STATE: String = "state"

    /**
     * These are the values of LIFECYCLE_STATE, and only these four states are defined.
     */
    const val LIFECYCLE_STATE_ON_START: String = "onStart"
    const val LIFECYCLE_STATE_ON_PAUSE: String = "onPause"
    const val LIFECYCLE_STATE_ON_RESUME: String = "onResume"
    const val LIFECYCLE_STATE_ON_STOP: String = "onStop"
    // <- LIFECYCLE
}
