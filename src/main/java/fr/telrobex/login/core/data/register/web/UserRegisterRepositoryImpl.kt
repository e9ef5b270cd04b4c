/*
 * Registers a new user through the register API and turns the HTTP outcome into a
 * RegisterDisplayable. The suspend method enqueues the call and stays suspended until a callback
 * resumes it. A 200 response goes to extractMessageValidFromPakeGinResponse. Any other code goes
 * through extractErrorDetailsJsonObject and then getDisplayableFromDetailsResponse. A transport
 * failure yields ErrorGeneric. A null success body or an unrecognised error shape is sent to
 * LoginManager error tracking before falling back to ErrorGeneric.
 */
package fr.telrobex.login.core.data.register.web

import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.model.RoomToken
import fr.telrobex.login.core.data.model.api.UserRegisterDTO
import fr.telrobex.login.core.data.model.displayable.RegisterDisplayable
import fr.telrobex.login.core.transformer.RoomTokenTransformer
import fr.telrobex.login.core.utils.tracking.LoginTrackingError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class UserRegisterRepositoryImpl(
    private val api: UserRegisterApiService,
    val transformer: RoomTokenTransformer
) : UserRegisterRepository {

    override suspend fun postNewUserAndGetTokenIfSuccess(
        product: String,
        userRegistering: UserRegisterDTO
    ): RegisterDisplayable =
        suspendCoroutine { continuation ->
            api.postRegister(product, userRegistering)
                .enqueue(object : Callback<RoomToken> {
                    override fun onResponse(
                        call: Call<RoomToken>,
                        response: Response<RoomToken>
                    ) {
                        // Only exactly 200 counts as success, so a 201 or 204 takes the
                        // error-details path.
                        if (response.code() == 200) {
                            continuation.resume(extractMessageValidFromPakeGinResponse(response.body()))
                        } else {
                            val details = extractErrorDetailsJsonObject(response)

                            continuation.resume(getDisplayableFromDetailsResponse(details))

                        }
                    }

                    override fun onFailure(call: Call<RoomToken>, t: Throwable) {
                        // The continuation is resumed before tracking, so the caller's result does
                        // not wait on the tracking call.
                        continuation.resume(RegisterDisplayable.ErrorGeneric())
                        LoginManager.sentErrorTracking(
                            LoginTrackingError.SignInError(
                                "user/register  \nmessage = ${t.message}"
                            )
                        )
                    }
                })
        }

    /**
     * A 200 with no body is treated as a failure and reported with a fixed message.
     */
    fun extractMessageValidFromPakeGinResponse(bodyToken: RoomToken?): RegisterDisplayable {
        return if (bodyToken != null) {
            RegisterDisplayable.Success(transformer.transform(bodyToken))
        } else {
            LoginManager.sentErrorTracking(
                LoginTrackingError.SignInError(
                    """ 
                        user/register  
                        bodyToken is null  with response.code() == 200
                        """.trimIndent()
                )
            )
            return RegisterDisplayable.ErrorGeneric()
        }
    }

    /**
     * Fields are checked in a fixed priority: password, email, zipcode, then username. For
     * example, details holding both email and zipcode keys yield the email error. Only the
     * presence of a key matters, except for email, whose nested error code chooses between
     * blacklisted and plain email errors.
     */
    fun getDisplayableFromDetailsResponse(details: JSONObject): RegisterDisplayable {
        return if (details.has(ApiKey.KEY_PASSWORD.value)) {
            RegisterDisplayable.ErrorPassword()
        } else if (details.has(ApiKey.KEY_EMAIL.value)) {
            // Requires the email entry to be a JSON object, because getJSONObject throws
            // JSONException otherwise.
            val jsonObjectEmail = details.getJSONObject(ApiKey.KEY_EMAIL.value)
            val errorCodeEmail =
                if (jsonObjectEmail.has(ApiKey.KEY_ERROR_CODE.value)) jsonObjectEmail.getString(
                    ApiKey.KEY_ERROR_CODE.value
                ) else ""

            // A missing error code becomes "", which falls to the plain email error.
            if (errorCodeEmail == "10042") {
                RegisterDisplayable.ErrorMailBlacklisted()
            } else {
                RegisterDisplayable.ErrorEmail()
            }
        } else if (details.has(ApiKey.KEY_ZIPCODE.value)) {
            RegisterDisplayable.ErrorZipcode()
        } else if (details.has(ApiKey.KEY_USERNAME.value)) {
            RegisterDisplayable.ErrorUsername()
        } else {
            LoginManager.sentErrorTracking(
                LoginTrackingError.SignInError(
                    """
                        user/register  
                        jsonObject = $details
                        """.trimIndent()
                )
            )
            return RegisterDisplayable.ErrorGeneric()

        }
    }


    /**
     * Returns the inner details object when present, otherwise the whole parsed body. An absent,
     * blank or non-JSON error body becomes an empty object, which
     * getDisplayableFromDetailsResponse turns into a tracked ErrorGeneric.
     */
    fun extractErrorDetailsJsonObject(response: Response<RoomToken>): JSONObject {
        // errorBody().string() consumes the stream, so the body is read only once here.
        val body = response.errorBody()?.string() ?: ""
        val errorBody = if (body.isNotBlank()) body else "{}"
        val errorObjectJson = try {
            JSONObject(errorBody)
        } catch (e: JSONException) {
            Timber.e(e)
            JSONObject()
        }
        return if (errorObjectJson.has(ApiKey.KEY_DETAILS.value)) {
            errorObjectJson.getJSONObject(ApiKey.KEY_DETAILS.value)
        } else {
            errorObjectJson
        }
    }

}
