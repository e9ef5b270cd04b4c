/*
 * Turns calls to a Retrofit login API into ConnectDisplayable results. connectUser enqueues the
 * login call and suspends until the callback fires. mapResponse then reads the error body once as
 * a string, parses an error code from it, and picks a result from the HTTP status and that code.
 * Helper parsers pull details and attempt counts from the same string. loginManager is used for
 * error tracking and, for status 206, to read the configured product. searchEmail calls a
 * suspending API method directly and replaces any exception with a fallback object.
 */
package fr.telrobex.login.core.data.register.web

import android.util.Log
import androidx.annotation.VisibleForTesting
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.Product
import fr.telrobex.login.core.data.model.api.EmailBodyDTO
import fr.telrobex.login.core.data.model.api.JsonSearchEmail
import fr.telrobex.login.core.data.model.api.JsonToken
import fr.telrobex.login.core.data.model.api.UserLoginDTO
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable.ErrorServerAgeTooYoung
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable.ErrorServerGeneric
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable.ErrorServerMailBlacklisted
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable.ErrorServerMailPassword
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable.ErrorServerMailPasswordAttemptsFourTry
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable.ErrorServerMailPasswordAttemptsThirdTry
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable.ErrorServerMailPasswordAttemptsTooMuchFailed
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable.MissingFields
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable.SuccessServer
import fr.telrobex.login.core.data.transformer.JsonTokenTransformer
import fr.telrobex.login.core.utils.logException
import fr.telrobex.login.core.utils.tracking.LoginTrackingError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConnectRepositoryImpl(
    private val api: UserLoginApiService,
    private val jsonTokenTransformer: JsonTokenTransformer,
    private val loginManager: LoginManager,
) : ConnectRepository {

    companion object {
        /**
         * Returned by the parsers whenever no code or attempts value can be read; as an attempts
         * count it becomes -1 after toInt, which falls to the default branch.
         */
        private const val DEFAULT_ERROR_CODE = ErrorCodeApi.ERROR_CODE_UNKNOWN
    }

    /**
     * Null or blank input is treated as an empty object. If the body has a details entry, that
     * nested object is returned; otherwise the whole body is returned, so callers can look up keys
     * either way.
     */
    private fun extractErrorDetails(errorBody: String?): JSONObject {
        val jsonError = JSONObject(errorBody?.takeIf { it.isNotBlank() } ?: "{}")
        return if (jsonError.has(ApiKey.KEY_DETAILS.value)) {
            jsonError.getJSONObject(ApiKey.KEY_DETAILS.value)
        } else {
            jsonError
        }
    }

    private fun parseErrorCode(errorBody: String?): String {
        // Any exception while parsing is logged and mapped to DEFAULT_ERROR_CODE instead of being
        // thrown, so mapResponse always gets a code to match on.
        return runCatching {
            JSONObject(errorBody?.takeIf { it.isNotBlank() } ?: "{}").let { jsonError ->
                if (jsonError.has(ApiKey.KEY_ERROR_CODE.value)) {
                    jsonError.getString(ApiKey.KEY_ERROR_CODE.value).toString()
                } else {
                    DEFAULT_ERROR_CODE
                }
            }
        }.getOrElse { it.logException(); DEFAULT_ERROR_CODE }
    }

    /**
     * Used only for status 206 on the listed products: a present body becomes MissingFields with
     * the transformed token, and a null body becomes a generic server error.
     */
    private fun toMissingFieldsDisplayable(bodyToken: JsonToken?): ConnectDisplayable {
        return bodyToken?.let {
            MissingFields(jsonTokenTransformer.transform(it))
        } ?: ErrorServerGeneric()
    }

    /**
     * Reads the attempts value from the details object, and only when a top-level error code is
     * also present. For example, a body with an error code and details whose attempts is 3 returns
     * "3"; a missing code, details or attempts returns "-1".
     */
    private fun getAttemptsCount(errorBody: String?): String {
        val jsonError = JSONObject(errorBody.orEmpty().ifBlank { "{}" })
        if (!jsonError.has(ApiKey.KEY_ERROR_CODE.value)) return DEFAULT_ERROR_CODE
        val details = jsonError.optJSONObject(ApiKey.KEY_DETAILS.value) ?: return DEFAULT_ERROR_CODE
        return try {
            details.getString("attempts").toString()
        } catch (exception: Exception) {
            Log.e("LoginException", exception.message.toString())
            DEFAULT_ERROR_CODE
        }
    }

    /**
     * Reached only for the invalid-email code. Without an email entry in the details it falls back
     * to a mail/password error, and only an email error code equal to the blacklisted code gives
     * ErrorServerMailBlacklisted.
     */
    private fun mapEmailError(errorBody: String?): ConnectDisplayable {
        val details = extractErrorDetails(errorBody)
        if (!details.has(ApiKey.KEY_EMAIL.value)) {
            return ErrorServerMailPassword()
        }

        val emailDetails = details.getJSONObject(ApiKey.KEY_EMAIL.value)
        return if (emailDetails.getString(ApiKey.KEY_ERROR_CODE.value) == ErrorCodeApi.ERROR_CODE_EMAIL_BLACKLISTED) {
            ErrorServerMailBlacklisted()
        } else {
            ErrorServerMailPassword()
        }
    }

    private fun mapResponse(response: Response<JsonToken>): ConnectDisplayable {
        // Reading the error body with string() consumes its stream, so it is read once here and
        // the same string is passed to every parser below.
        val errorBody = response.errorBody()?.string()
        val errorCode = parseErrorCode(errorBody)

        return when (response.code()) {
            200 -> extractSuccessMessageFromPakeGin(response.body())
            400,
            403 -> {
                // Both 400 and 403 are tracked with the status and the parsed code before the code
                // chooses the result.
                loginManager.sentErrorTracking(LoginTrackingError.ConnexionError("user/login  \nCode = ${response.code()}\nerrorCode = $errorCode"))
                when (errorCode) {
                    ErrorCodeApi.ERROR_CODE_EMAIL_INVALID -> mapEmailError(errorBody)
                    ErrorCodeApi.ERROR_CODE_TOO_MUCH_ATTEMPTS -> ErrorServerMailPasswordAttemptsTooMuchFailed()
                    ErrorCodeApi.ERROR_CODE_TOO_YOUNG -> ErrorServerAgeTooYoung()
                    ErrorCodeApi.ERROR_CODE_WRONG_PASSWORD -> {
                        // Counts 0 to 2, counts above 4 and the -1 fallback all give a plain
                        // mail/password error; for example "3" gives the third-try result and "4"
                        // the fourth-try result.
                        when (getAttemptsCount(errorBody).toInt()) {
                            in 0..2 -> ErrorServerMailPassword()
                            3 -> ErrorServerMailPasswordAttemptsThirdTry()
                            4 -> ErrorServerMailPasswordAttemptsFourTry()
                            else -> ErrorServerMailPassword()
                        }
                    }

                    else -> ErrorServerMailPassword()
                }
            }

            // Partial content: these products must complete missing profile fields
            206 -> {
                if (loginManager.config.product in listOf(Product.FRANCE_TV, Product.FRANCE_TV_SPORT, Product.FRANCE_INFO)) {
                    toMissingFieldsDisplayable(response.body())
                } else {
                    // Products outside the list treat 206 like 200 and get SuccessServer from the
                    // body.
                    extractSuccessMessageFromPakeGin(response.body())
                }
            }

            else -> {
                LoginManager.sentErrorTracking(LoginTrackingError.ConnexionError("user/login  \nCode = ${response.code()}\nerrorCode = $errorCode"))
                // Any other status, such as 500, ends here as a generic error after tracking.
                ErrorServerGeneric()
            }
        }
    }

    /**
     * Bridges the callback-based Retrofit call into a suspend function: the coroutine resumes
     * once, from either onResponse or onFailure. Error statuses also arrive in onResponse and go
     * through mapResponse, while onFailure covers failures with no HTTP response and yields a
     * generic error.
     */
    override suspend fun connectUser(
        product: String,
        connectUser: UserLoginDTO
    ): ConnectDisplayable? = suspendCoroutine { cont ->
        api.postConnecting(product, connectUser).enqueue(object : Callback<JsonToken> {
            override fun onResponse(
                call: Call<JsonToken>,
                response: Response<JsonToken>
            ) {
                cont.resume(mapResponse(response))
            }

            override fun onFailure(call: Call<JsonToken>, t: Throwable) {
                loginManager.sentErrorTracking(LoginTrackingError.ConnexionError("user/login  \nmessage = ${t.message}"))
                cont.resume(ErrorServerGeneric())
            }
        })
    }

    @VisibleForTesting
    fun extractSuccessMessageFromPakeGin(bodyToken: JsonToken?): ConnectDisplayable {
        return bodyToken?.let {
            SuccessServer(jsonTokenTransformer.transform(it))
        } ?: ErrorServerGeneric()
    }

    /**
     * Unlike connectUser, this awaits a suspending API method, so failures arrive as exceptions.
     * Any exception is tracked, logged and replaced by a fixed fallback JsonSearchEmail rather
     * than rethrown.
     */
    override suspend fun searchEmail(product: String, email: String): JsonSearchEmail {
        return try {
            api.searchEmail(product, EmailBodyDTO(email))
        } catch (exception: Exception) {
            loginManager.sentErrorTracking(LoginTrackingError.ConnexionError("user/searchEmail  \nmessage = ${exception.message}"))
            Log.e(ConnectRepositoryImpl::class.simpleName, "searchEmail: ${exception.message}")
            JsonSearchEmail(true, "", null)
        }
    }


}
