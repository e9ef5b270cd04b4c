/*
 * Wraps a network call's outcome as either a success, holding a value and status code, or a
 * failure, holding the throwable, an optional code and an error response decoded from the raw
 * body. Callers build results through the companion factories. The failure factory tries to decode
 * the body and stores null if that goes wrong. Error responses nest per-field errors under
 * details.
 */
package fr.telrobex.login.core.data.libs.retrofit.response

import java.net.HttpURLConnection
import unnamed.JsonDecoder

/**
 * With out T, and Failure typed as NetworkResponse of Nothing, one Failure value fits a
 * NetworkResponse of any T.
 */
sealed class NetworkResponse<out T> {
    data class Success<T>(val value: T, val code: Int) : NetworkResponse<T>()
    data class Failure(
        val throwable: Throwable,
        val code: Int? = null,
        val errorResponse: ErrorResponse? = null
    ) : NetworkResponse<Nothing>()

    companion object {
        /**
         * When the caller omits the code, it defaults to HTTP_OK (200).
         */
        fun <T> success(value: T, code: Int = HttpURLConnection.HTTP_OK): NetworkResponse<T> = Success(value, code)

        fun <T> failure(
            throwable: Throwable,
            code: Int? = null,
            body: String? = null
        ): NetworkResponse<T> {
            // An error body that cannot be parsed leaves the error response empty
            val error = try {
                JsonDecoder.instance.decode(ErrorResponse::class.java, body) as ErrorResponse
            } catch (e: Throwable) {
                // The catch takes any Throwable, so a decoding error and a failed cast both end
                // here, and failure itself never throws while decoding.
                null
            }

            return Failure(throwable, code, error)
        }
    }

    /**
     * Every field is nullable, so an error body may leave any of them unset.
     */
    data class ErrorResponse(
        val reqId: String?,
        val message: String?,
        val errorCode: String?,
        val statusCode: Int?,
        val details: ErrorDetails?
    )

    /**
     * All fields default to null, so an instance can be built naming only the fields that carry
     * errors.
     */
    data class ErrorDetails(
        val description: String? = null,
        val messageError: String? = null,
        val attempts: String? = null,
        val email: FieldError? = null,
        val password: FieldError? = null,
        val newPassword: FieldError? = null,
        val regToken: FieldError? = null,
        val device: FieldError? = null,
        val birthYear: FieldError? = null,
        val gender: FieldError? = null,
        val zipCode: FieldError? = null,
        val username: FieldError? = null,
        val consent: FieldError? = null,
        val code: FieldError? = null,
        val consentRgpd: FieldError? = null,
        val consentAds: FieldError? = null,
        val subscribe: FieldError? = null,
        val associationId: FieldError? = null,
        val structureName: FieldError? = null,
        val structureType: FieldError? = null,
        val declarationHonnor: FieldError? = null,
        val firstName: FieldError? = null,
        val lastName: FieldError? = null,
        val address: FieldError? = null,
        val city: FieldError? = null,
        val birthDay: FieldError? = null,
        val birthMonth: FieldError? = null,
        val member: FieldError? = null,
        val schoolLevel: FieldError? = null,
        val offer: FieldError? = null,
        val authorization: FieldError? = null,
        val action: FieldError? = null
    )

    /**
     * Holds the message and code reported for one input field.
     */
    data class FieldError(
        val message: String?,
        val errorCode: String?
    )
}
