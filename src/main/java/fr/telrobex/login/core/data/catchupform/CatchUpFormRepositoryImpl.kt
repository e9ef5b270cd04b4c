/*
 * Submits missing profile fields to the finalize-registration endpoint and maps the HTTP result to
 * a CallBackCatchUpForm. sendForm turns Retrofit's asynchronous callback into a suspend call with
 * suspendCoroutine, so every path must resume the continuation exactly once. The user id comes
 * from the decoded access-token payload and is used both in the request and in tracking messages.
 * Responses other than 204 are sent to tracking, and the error body's details object then picks a
 * zip-code, username or generic error.
 */
package fr.telrobex.login.core.data.catchupform

import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.model.api.MissingInfoDTO
import fr.telrobex.login.core.data.register.web.ApiKey
import fr.telrobex.login.core.data.register.web.ResponseApi
import fr.telrobex.login.core.data.security.JWT
import fr.telrobex.login.core.domain.MissingFields
import fr.telrobex.login.core.domain.Token
import fr.telrobex.login.core.domain.getFormattedAccessToken
import fr.telrobex.login.core.utils.logException
import fr.telrobex.login.core.utils.tracking.LoginTrackingError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CatchUpFormRepositoryImpl(
    private val api: CatchUpFormApiService,
    private val jwtUtils: JWT
) : CatchUpFormRepository {

    /**
     * If the token has no registration token, nothing is sent and the caller gets a generic error
     * at once.
     */
    override suspend fun sendForm(
        token: Token,
        missingFields: MissingFields,
    ) : CallBackCatchUpForm = suspendCoroutine { continuation ->
        token.regToken?.also { registerToken ->
            val payload = jwtUtils.decoded(token.accessToken)
            // The decoded payload must be a JSON object with a userId string, or JSONObject and
            // getString throw outside any catch and the exception reaches the caller of sendForm.
            val json = JSONObject(payload)
            val body = MissingInfoDTO(
                birthDay = missingFields.birthDay,
                birthMonth = missingFields.birthMonth,
                birthYear = missingFields.birthYear,
                gender = missingFields.gender,
                zipCode = missingFields.zipCode,
                regToken = registerToken,
                username = missingFields.username
            )
            val call = api.finalizeRegistration(
                refreshToken = token.refreshToken,
                accessToken = token.getFormattedAccessToken(),
                appProduct = LoginManager.config.product.appProduct,
                userId = json.getString("userId"),
                body = body.toString().toRequestBody("application/json".toMediaType())
            )

            call.enqueue(object : Callback<ResponseApi> {

                override fun onResponse(call: Call<ResponseApi>, response: Response<ResponseApi>) {
                    // Only 204 counts as success, so a 200 or any other 2xx status still goes to
                    // error parsing.
                    if (response.code() == 204) {
                        continuation.resume(CallBackCatchUpForm.CallBackCatchUpFormSuccess)
                    } else {
                        try {
                            LoginManager.sentErrorTracking(
                                LoginTrackingError.ProfileCompletedError(
                                    moreInfo = "/user/finalize-registration/" + json.getString("userId")
                                            + "  " + "\nCode = " + response.code() + "\nbody = " + response.body()
                                )
                            )
                            // A missing error body becomes an empty string, which JSONObject
                            // rejects, so that case ends in the catch and the generic error.
                            val errorBody = response.errorBody()?.string() ?: ""

                            val jsonObject = JSONObject(errorBody);
                            // getJSONObject throws when details is absent or is not an object,
                            // which also leads to the generic error.
                            val details = jsonObject.getJSONObject(ApiKey.KEY_DETAILS.value);

                            // A zip-code key in details is checked before the username description
                            // and takes priority over it.
                            if (details.has(ApiKey.KEY_ZIPCODE.value)) {
                                continuation.resume(CallBackCatchUpForm.CallBackCatchUpFormZipCodeError())
                                return
                            }

                            if (details.has(ApiKey.KEY_DESCRIPTION.value)) {
                                // The cast throws if the description is not a string, and that
                                // case is caught. A username clash is detected only by a substring
                                // match on the description text.
                                val description: String = details.get(ApiKey.KEY_DESCRIPTION.value) as String
                                if (description.contains(ApiKey.KEY_USERNAME.value)) {
                                    // on transmet à la vu
                                    continuation.resume(CallBackCatchUpForm.CallBackCatchUpFormUsernameError())
                                    return
                                }
                            }

                        } catch (exception: Exception) {
                            exception.logException()
                        }
                        // Reached when no specific error matched or parsing threw. The early
                        // returns above stop the continuation from being resumed a second time.
                        continuation.resume(CallBackCatchUpForm.CallBackCatchUpFormGenericError())
                    }
                }

                // Transport or conversion failures record the throwable's message in tracking and
                // always map to a generic error.
                override fun onFailure(call: Call<ResponseApi>, t: Throwable) {
                    LoginManager.sentErrorTracking(
                        LoginTrackingError.ProfileCompletedError(
                            moreInfo = "/user/finalize-registration/" + json.getString("userId") + "  " + "\n" + "message = " + t.message
                        )
                    )
                    continuation.resume(CallBackCatchUpForm.CallBackCatchUpFormGenericError())
                }
            })
        } ?: continuation.resume(CallBackCatchUpForm.CallBackCatchUpFormGenericError())
    }

}
