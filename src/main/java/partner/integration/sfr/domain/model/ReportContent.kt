/*
 * Four kinds of report share one sealed hierarchy. Each subclass's SerialName is the value written
 * for the "type" discriminator, each property's SerialName is its key, and each enum constant is
 * encoded as a contract value rather than its constant name. A changed SerialName therefore
 * changes what the provider receives. Properties without a SerialName are written under their
 * Kotlin name.
 */
package partner.integration.sfr.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import partner.integration.sfr.report.ReportContentProviderContract

/**
 * A report sent to the partner's report provider. Encoded with the "type" discriminator, which
 * [partner.integration.sfr.data.mapper.ReportMapper] moves to its own column; the other fields go
 * in the bundle under the keys of [ReportContentProviderContract].
 */
@Serializable
sealed class ReportContent {

    /**
     * bodyJson has no SerialName, so it is written under the key "bodyJson" and not under a
     * contract key. The property body goes under the description key.
     */
    @Serializable
    @SerialName(ReportContentProviderContract.REPORT_TYPE_WS_CALL)
    data class WebServiceCall(
        @SerialName(ReportContentProviderContract.WS_CALL_RESPONSE) val status: ResponseStatus,
        @SerialName(ReportContentProviderContract.WS_CALL_RESPONSE_CODE) val statusCode: String,
        @SerialName(ReportContentProviderContract.WS_CALL_URL) val url: String,
        val bodyJson: JsonObject?,
        @SerialName(ReportContentProviderContract.WS_CALL_INTERNAL_CODE) val internalCode: String?,
        @SerialName(ReportContentProviderContract.WS_CALL_DESCRIPTION) val body: String?
    ) : ReportContent() {
        /**
         * Results are encoded as the contract's OK and KO values, not as SUCCESS and FAILURE.
         */
        @Serializable
        enum class ResponseStatus {
            @SerialName(ReportContentProviderContract.WS_CALL_RESPONSE_OK) SUCCESS,
            @SerialName(ReportContentProviderContract.WS_CALL_RESPONSE_KO) FAILURE
        }
    }

    /**
     * A user action is a key and a value, both required.
     */
    @Serializable
    @SerialName(ReportContentProviderContract.REPORT_TYPE_USER_ACTION)
    data class UserAction(
        @SerialName(ReportContentProviderContract.USER_ACTION_KEY) val key: String,
        @SerialName(ReportContentProviderContract.USER_ACTION_VALUE) val value: String
    ) : ReportContent()

    /**
     * Only type is required; the other three fields default to null. The property names differ
     * from their keys: keyError goes under the internal code key and technicalMessage under the
     * description key.
     */
    @Serializable
    @SerialName(ReportContentProviderContract.REPORT_TYPE_ERROR)
    data class Error(
        @SerialName(ReportContentProviderContract.ERROR_TYPE) val type: Type,
        @SerialName(ReportContentProviderContract.ERROR_USER_CODE) val code: String? = null,
        @SerialName(ReportContentProviderContract.ERROR_INTERNAL_CODE) val keyError: String? = null,
        @SerialName(ReportContentProviderContract.ERROR_DESCRIPTION) val technicalMessage: String? = null
    ) : ReportContent() {
        /**
         * The error types are encoded as the contract's notification, user and other values.
         */
        @Serializable
        enum class Type {
            @SerialName(ReportContentProviderContract.ERROR_TYPE_NOTIF) NOTIF,
            @SerialName(ReportContentProviderContract.ERROR_TYPE_USER) USER,
            @SerialName(ReportContentProviderContract.ERROR_TYPE_OTHER) OTHER
        }
    }

    /**
     * A lifecycle report carries a single state.
     */
    @Serializable
    @SerialName(ReportContentProviderContract.REPORT_TYPE_LIFECYCLE)
    data class LifeCycle(
        @SerialName(ReportContentProviderContract.LIFECYCLE_STATE) val state: State
    ) : ReportContent() {
        /**
         * The four states are encoded under the contract's lifecycle values, not as the constant
         * names.
         */
        @Serializable
        enum class State {
            @SerialName(ReportContentProviderContract.LIFECYCLE_STATE_ON_START) ON_START,
            @SerialName(ReportContentProviderContract.LIFECYCLE_STATE_ON_PAUSE) ON_PAUSE,
            @SerialName(ReportContentProviderContract.LIFECYCLE_STATE_ON_RESUME) ON_RESUME,
            @SerialName(ReportContentProviderContract.LIFECYCLE_STATE_ON_STOP) ON_STOP
        }
    }
}
