/*
 * Runs the two-step password reset through Retrofit: first asking for a reset mail, then posting a
 * new password with its reset token. Each public suspend method wraps an enqueued call in
 * suspendCoroutine and resumes it with a ResetDisplayable built by a mapper. A successful response
 * becomes SuccessServer for its step. An error body has its errorCode read first and, for mail
 * errors, the nested details.email object too. Error outcomes are also reported through
 * LoginManager.sentErrorTracking, using an error-body copy taken before mapping consumes the body.
 */
package fr.telrobex.login.core.data.register.web

import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.model.api.ResetPasswordWithFromMailDTO
import fr.telrobex.login.core.data.model.api.ResetPasswordWithNewPasswordDTO
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable.ErrorResetPasswordMailBlacklisted
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable.ErrorResetPasswordMailNotFound
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable.ErrorResetPasswordTokenExpired
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable.ErrorServer
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable.ResetPasswordStep
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable.SuccessServer
import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.utils.logException
import fr.telrobex.login.core.utils.tracking.LoginTrackingError

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ResetPasswordRepositoryImpl(
    private val api: ResetPasswordApiService
) : ResetPasswordRepository {

    /**
     * A null or blank body becomes "{}", so an empty object comes back and callers fall into their
     * "no email key" branch. A body with a details key yields that nested object, otherwise the
     * top-level object. Invalid JSON is not caught here.
     */
    private fun parseErrorDetails(errorBody: String?): JSONObject {
        val json = JSONObject(if (errorBody.isNullOrBlank()) "{}" else errorBody)
        return if (json.has(ApiKey.KEY_DETAILS.value)) {
            json.getJSONObject(ApiKey.KEY_DETAILS.value)
        } else {
            json
        }
    }

    /**
     * Example: a failed response with body
     * {"errorCode":"70002","details":{"email":{"errorCode":"10042"}}} gives
     * ErrorResetPasswordMailBlacklisted. A failed response with errorCode "80002" gives
     * ErrorResetPasswordTokenExpired.
     */
    internal fun mapEmailResetResponse(response: Response<ResponseApi>): ResetDisplayable {
        if (response.isSuccessful) {
            return SuccessServer(ResetPasswordStep.MAIL)
        }

        // string() reads and closes the body, so it can be read only once. onResponse therefore
        // takes its peeked copy before calling this mapper.
        val errorBody = response.errorBody()?.string()
        val errorCode = extractErrorCode(errorBody, response.code())

        return when (errorCode) {
            "70001", "70002" -> mapEmailError(errorBody)
            "80002" -> ErrorResetPasswordTokenExpired()
            else -> ErrorServer()
        }
    }

    /**
     * Both a missing email entry and any nested code other than "10042" map to
     * ErrorResetPasswordMailNotFound. getString throws if the email object has no errorCode key.
     */
    private fun mapEmailError(errorBody: String?): ResetDisplayable {
        val details = parseErrorDetails(errorBody)
        return if (details.has(ApiKey.KEY_EMAIL.value)) {
            val errorCode = details.getJSONObject(ApiKey.KEY_EMAIL.value)
                .getString(ApiKey.KEY_ERROR_CODE.value)
            when (errorCode) {
                "10042" -> ErrorResetPasswordMailBlacklisted()
                else -> ErrorResetPasswordMailNotFound()
            }
        } else {
            ErrorResetPasswordMailNotFound()
        }
    }

    /**
     * Unlike the mail step, only "70001" is routed to the email-detail mapping here. "70002" falls
     * through to ErrorServer.
     */
    internal fun mapPasswordResetResponse(response: Response<ResponseApi>): ResetDisplayable {
        if (response.isSuccessful) {
            return SuccessServer(ResetPasswordStep.PASSWORD)
        }

        val errorBody = response.errorBody()?.string()
        val errorCode = extractErrorCode(errorBody, response.code())

        return when (errorCode) {
            "70001" -> mapEmailError(errorBody)
            "80002" -> ErrorResetPasswordTokenExpired()
            else -> ErrorServer()
        }
    }

    /** Reads the API error code from the error body, or returns "-1" when it cannot be found. */
    private fun extractErrorCode(errorBody: String?, code: Int): String {
        // Every failure path both sends a tracking event and returns "-1". That value matches no
        // branch in either mapper, so the result becomes ErrorServer. For example, a 500 response
        // with an empty body gives "-1" and then ErrorServer.
        return if (errorBody.isNullOrBlank()) {
            LoginManager.sentErrorTracking(
                LoginTrackingError.ResetPasswordAskingError(
                    "reset-password -> Json is null or blank  \nCode = $code\nbody = $errorBody"
                )
            )
            "-1"
        } else {
            try {
                val json = JSONObject(errorBody)
                val errorCode = if (json.has(ApiKey.KEY_ERROR_CODE.value)) {
                    json.getString(ApiKey.KEY_ERROR_CODE.value)
                } else {
                    LoginManager.sentErrorTracking(
                        LoginTrackingError.ResetPasswordAskingError(
                            "reset-password -> No key error  \nCode = $code\nbody = $errorBody"
                        )
                    )
                    "-1"
                }
                errorCode
            } catch (e: Exception) {
                // Reached when the body is not valid JSON. The exception is logged and tracked
                // instead of reaching the Retrofit callback.
                e.logException()
                LoginManager.sentErrorTracking(
                    LoginTrackingError.ResetPasswordAskingError(
                        "reset-password -> silent crash\nCode = $code\nbody = $errorBody"
                    )
                )
                "-1"
            }
        }
    }

    /**
     * Suspends until Retrofit calls back. Each callback resumes the continuation exactly once, and
     * a transport failure always yields ErrorServer.
     */
    override suspend fun postResetPasswordForThisEmail(email: String): ResetDisplayable {
        return suspendCoroutine { continuation ->
            api.postNewPasswordForThisEmail(
                LoginManager.config.product.appProduct,
                ResetPasswordWithFromMailDTO(email)
            ).enqueue(object : Callback<ResponseApi> {
                override fun onFailure(call: Call<ResponseApi>, t: Throwable) {
                    continuation.resume(ErrorServer())
                    LoginManager.sentErrorTracking(
                        LoginTrackingError.ResetPasswordAskingError(
                            "email=$email  \nmessage = ${t.message}"
                        )
                    )
                    t.logException()
                }

                override fun onResponse(call: Call<ResponseApi>, response: Response<ResponseApi>) {
                    // peek() reads a copy of the buffered body without consuming it.
                    // mapEmailResetResponse can then still read the body with string(), and this
                    // copy is kept for the tracking message.
                    val errorBody = response.errorBody()?.source()?.peek()?.readUtf8()
                    val displayable = mapEmailResetResponse(response)
                    continuation.resume(displayable)

                    // Tracking is sent only when the mapped result is a
                    // DisplayableWithErrorMessage. The caller has already been resumed by this
                    // point.
                    if (displayable is DisplayableWithErrorMessage) {
                        LoginManager.sentErrorTracking(
                            LoginTrackingError.ResetPasswordAskingError(
                                "email=$email   \nCode = ${response.code()}\nbody = $errorBody"
                            )
                        )
                    }
                }
            })
        }
    }

    /**
     * Posts the new password together with the reset token. The result is mapped by
     * mapPasswordResetResponse.
     */
    override suspend fun postResetPasswordWithThisPassword(
        password: String,
        passwordResetToken: String
    ): ResetDisplayable {
        return suspendCoroutine { continuation ->
            api.postResetPasswordWithThisPassword(
                LoginManager.config.product.appProduct,
                ResetPasswordWithNewPasswordDTO(password, passwordResetToken)
            ).enqueue(object : Callback<ResponseApi> {
                // Here tracking is sent before resuming, and the message carries no user data,
                // only the endpoint and the throwable message.
                override fun onFailure(call: Call<ResponseApi>, t: Throwable) {
                    LoginManager.sentErrorTracking(
                        LoginTrackingError.ResetPasswordAskingError(
                            "user/reset-password   \nmessage = ${t.message}"
                        )
                    )
                    continuation.resume(ErrorServer())
                }

                override fun onResponse(call: Call<ResponseApi>, response: Response<ResponseApi>) {
                    // Same peek-before-map order as in the mail step, so the tracked body text
                    // survives the mapper's string() read.
                    val errorBody = response.errorBody()?.source()?.peek()?.readUtf8()
                    val displayable = mapPasswordResetResponse(response)
                    continuation.resume(displayable)
                    if (displayable is DisplayableWithErrorMessage) {
                        LoginManager.sentErrorTracking(
                            LoginTrackingError.ResetPasswordAskingError(
                                "user/reset-password  \nCode = ${response.code()}\nbody = $errorBody"
                            )
                        )
                    }
                }
            })
        }
    }
}
