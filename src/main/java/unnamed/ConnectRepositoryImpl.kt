package unnamed

import android.util.Log
import androidx.annotation.VisibleForTesting
import fr.telrobex.login.core.data.model.api.EmailBodyDTO
import fr.telrobex.login.core.data.model.api.JsonSearchEmail
import fr.telrobex.login.core.data.model.api.JsonToken
import fr.telrobex.login.core.data.model.api.UserLoginDTO
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.login.core.data.register.web.UserLoginApiService
import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * Wraps UserLoginApiService calls and turns each ApiResult into a domain value. searchEmail
 * returns a JsonSearchEmail, and connectUser returns a ConnectDisplayable chosen from the status
 * code and the JSON error body. Failures are reported through the injected LoginTracking.
 */
internal class ConnectRepositoryImpl(
    private val api: UserLoginApiService,
    private val jsonTokenTransformer: JsonTokenTransformer,
    private val loginManager: LoginTracking
) : LoginApi {

    /**
     * No exception escapes a failure: the error is reported and logged, and the fallback
     * JsonSearchEmail(true, "", null) is returned in place of a server result.
     */
    override suspend fun searchEmail(product: String, email: String): JsonSearchEmail {
        return when (val result = api.searchEmail(product, EmailBodyDTO(email))) {
            is ApiResult.Success -> result.body
            is ApiResult.Failure -> {
                loginManager.reportLoginError(LogEvent.Message("user/searchEmail  \nmessage = ${result.exception.message}"))
                Log.e(ConnectRepositoryImpl::class.simpleName, "searchEmail: ${result.exception.message}")
                JsonSearchEmail(true, "", null)
            }
        }
    }

    /**
     * A success passes its token to mapStatusCode. A failure that still carries a status code
     * passes its raw error body instead, so both paths share one mapping.
     */
    override suspend fun connectUser(product: String, connectUser: UserLoginDTO): ConnectDisplayable {
        return when (val result = api.postConnecting(product, connectUser)) {
            is ApiResult.Success -> mapStatusCode(result.statusCode, result.body, null)
            is ApiResult.Failure -> when {
                result.statusCode != null -> mapStatusCode(result.statusCode, null, result.errorBody)
                else ->{
                    loginManager.reportLoginError(LogEvent.Message("user/login  \nmessage = ${result.exception.message}"))
                    ConnectDisplayable.ErrorServerGeneric()
                }
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun toSuccessDisplayable(bodyToken: JsonToken?): ConnectDisplayable {
        // A null token yields ErrorServerGeneric even with status 200, so a SuccessServer always
        // holds a transformed token.
        return bodyToken?.let {
            ConnectDisplayable.SuccessServer(jsonTokenTransformer.transform(it))
        } ?: ConnectDisplayable.ErrorServerGeneric()
    }

    /**
     * Follows the same null rule as toSuccessDisplayable but wraps the transformed token in
     * MissingFields.
     */
    private fun toMissingFieldsDisplayable(bodyToken: JsonToken?): ConnectDisplayable {
        return bodyToken?.let {
            ConnectDisplayable.MissingFields(jsonTokenTransformer.transform(it))
        } ?: ConnectDisplayable.ErrorServerGeneric()
    }

    /**
     * Returns the body's error-code field as a string. It returns "-1" when the body is null,
     * blank, lacks the field or is not valid JSON. A blank body is parsed as "{}" so it reaches
     * the "-1" default without throwing.
     */
    private fun getErrorCode(errorBody: String?): String {
        return try {
            JSONObject(errorBody?.takeUnless(String::isBlank) ?: "{}")
                .takeIf { it.has(FormField.KEY_ERROR_CODE.value) }
                ?.getString(FormField.KEY_ERROR_CODE.value)?.toString()
                ?: "-1"
        } catch (exception: Exception) {
            logThrowable(exception)
            "-1"
        }
    }

    /**
     * Reads attempts from the details object only when the top-level error-code field exists. Any
     * missing piece yields "-1".
     */
    private fun getAttempts(errorBody: String?): String {
        return JSONObject(errorBody?.takeUnless(String::isBlank) ?: "{}")
            .takeIf { it.has(FormField.KEY_ERROR_CODE.value) }
            ?.optJSONObject(FormField.KEY_DETAILS.value)
            ?.let {
                try {
                    it.getString("attempts").toString()
                } catch (exception: Exception) {
                    Log.e("LoginException", exception.message.toString())
                    "-1"
                }

            }
            ?: "-1"
    }

    /**
     * Based on the response status code and the json error code [FormField.KEY_ERROR_CODE], return a [ConnectDisplayable].
     * Set the appropiate error value based on the json details
     * @param statusCode Response code. Can be null
     * @param token Token of a successful response, if any
     * @param errorBody Body Json string representing the error
     */
    private fun mapStatusCode(statusCode: Int?, token: JsonToken?, errorBody: String?): ConnectDisplayable {
        // errorCode is computed before the status is examined, so every branch can report it. On a
        // success errorBody is null and errorCode is "-1".
        val errorCode = getErrorCode(errorBody)
        // For these three client apps a 206 response is shown as missing fields. Any other app
        // treats 206 like 200.
        val listApps = listOf(ClientApp.FRANCE_TV, ClientApp.FRANCE_TV_SPORT, ClientApp.FRANCE_INFO)
        return when (statusCode) {
            HttpURLConnection.HTTP_OK -> toSuccessDisplayable(token)
            HttpURLConnection.HTTP_PARTIAL ->
                if (listApps.contains(loginManager.config.clientApp)) {
                    toMissingFieldsDisplayable(token)
                } else {
                    toSuccessDisplayable(token)
                }

            // For 400 and 403 the mapping follows errorCode. For "30003" the attempts value
            // decides: 0 to 2 and anything above 4 give the plain mail/password error, while 3 and
            // 4 give the attempt-specific errors. A "-1" from getAttempts falls to the else
            // branch.
            HttpURLConnection.HTTP_BAD_REQUEST, HttpURLConnection.HTTP_FORBIDDEN -> {
                loginManager.reportLoginError(LogEvent.Message("user/login  \nCode = $statusCode\nerrorCode = $errorCode"))
                when (errorCode) {
                    "30001" -> mapEmailError(errorBody)
                    "30003" -> when (getAttempts(errorBody).toInt()) {
                        in 0..2 -> ConnectDisplayable.ErrorServerMailPassword()
                        3 -> ConnectDisplayable.ErrorServerMailPasswordAttemptsThirdTry()
                        4 -> ConnectDisplayable.ErrorServerMailPasswordAttemptsFourTry()
                        else -> ConnectDisplayable.ErrorServerMailPassword()
                    }

                    "30004" -> ConnectDisplayable.ErrorServerMailPasswordAttemptsTooMuchFailed()
                    "30005" -> ConnectDisplayable.ErrorServerAgeTooYoung()
                    else -> ConnectDisplayable.ErrorServerMailPassword()
                }
            }

            else -> {
                // Any other status, including null, is reported through LoginTracking.reportError
                // on the class rather than the injected instance, and ends as a generic error.
                LoginTracking.reportError(LogEvent.Message("user/login  \nCode = $statusCode\nerrorCode = $errorCode"))
                ConnectDisplayable.ErrorServerGeneric()
            }
        }
    }

    /**
     * Returns the nested details object when present, otherwise the whole parsed body, so
     * mapEmailError can find the email entry at either level.
     */
    private fun extractDetails(errorBody: String?): JSONObject {
        val json = JSONObject(errorBody?.takeUnless(String::isBlank) ?: "{}")

        return if (json.has(FormField.KEY_DETAILS.value)) {
            json.getJSONObject(FormField.KEY_DETAILS.value)
        } else{
            json
        }
    }

    /**
     * Only an email entry whose error code is "10042" yields ErrorServerMailBlacklisted. A missing
     * email entry or any other code falls back to the mail/password error.
     */
    private fun mapEmailError(errorBody: String?): ConnectDisplayable {
        val json = extractDetails(errorBody)

        return if (json.has(FormField.KEY_EMAIL.value)) {
            val errorCode = json
                .getJSONObject(FormField.KEY_EMAIL.value)
                .getString(FormField.KEY_ERROR_CODE.value)
            if (errorCode == "10042") ConnectDisplayable.ErrorServerMailBlacklisted() else ConnectDisplayable.ErrorServerMailPassword()
        } else {
            ConnectDisplayable.ErrorServerMailPassword()
        }
    }

    companion object
}
