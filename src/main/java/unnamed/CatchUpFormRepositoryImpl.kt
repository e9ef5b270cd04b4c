/*
 * Sends the user's missing profile fields to the finalize-registration endpoint and turns the API
 * outcome into a RemoteResult. sendForm needs a refresh token and reads the userId from the
 * decoded access token. It builds a MissingInfoDTO and posts it as a JSON body. A 204 response
 * gives Loading. Other successes, and failures without an HTTP code, are reported through
 * LoginTracking and give Error. Failures with a code go to parseRegistrationResponse, which picks
 * a result from the error body's details object.
 */
package unnamed

import fr.telrobex.login.core.data.catchupform.CatchUpFormApiService
import fr.telrobex.login.core.data.model.api.MissingInfoDTO
import fr.telrobex.login.core.domain.Token
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal class CatchUpFormRepositoryImpl(
    private val api: CatchUpFormApiService,
    private val jwtUtils: JwtUtils,
) : CatchUpFormRepository {
    override suspend fun sendForm(
        token: Token,
        missingFields: MissingFields,
    ): RemoteResult {
        // With no refresh token, nothing is sent and the call returns Error at once.
        val refreshToken = token.refreshToken ?: return RemoteResult.Error()
        // The decoded access-token payload must hold a userId string, because getString reads it
        // here and again in every error report.
        val accessJson = JSONObject(jwtUtils.decode(token.accessToken))
        val missingInfoDTO =
            MissingInfoDTO(
                birthDay = missingFields.birthDay,
                birthMonth = missingFields.birthMonth,
                birthYear = missingFields.birthYear,
                gender = missingFields.gender,
                zipCode = missingFields.zipCode,
                refreshToken = refreshToken,
                username = missingFields.username,
            )
        val result =
            api.finalizeRegistration(
                tokenSiteId = token.siteId,
                header = token.toAuthorizationHeader(),
                clientSecret = LoginTracking.config.credentials.clientSecret,
                userId = accessJson.getString("userId"),
                body = missingInfoDTO.toString().toRequestBody("application/json".toMediaType()),
            )

        return when (result) {
            is ApiResult.Success -> {
                // Only 204 counts as done. A 200, for example, is reported with its code and body
                // and mapped to Error.
                if (result.code == 204) {
                    RemoteResult.Loading
                } else {
                    LoginTracking.reportLoginError(
                        LoginError.Details("/user/finalize-registration/${accessJson.getString("userId")} " +
                                " \nCode = ${result.code}" +
                                "\nbody = $result"
                        ),
                    )
                    RemoteResult.Error()
                }
            }
            is ApiResult.Failure -> {
                // A failure that carries an HTTP code is parsed from its response body. A failure
                // with no code is reported with its exception message only.
                result.code?.let {
                    parseRegistrationResponse(
                        code = it,
                        response = result.response,
                        accessJson = accessJson,
                    )
                } ?: run {
                    val exception = result.exception
                    LoginTracking.reportLoginError(
                        LoginError.Details("/user/finalize-registration/${accessJson.getString("userId")} " +
                                " \nmessage = ${exception.message}"
                        ),
                    )
                    RemoteResult.Error()
                }
            }
        }
    }

    private fun parseRegistrationResponse(
        accessJson: JSONObject,
        code: Int,
        response: JSONObject,
    ) = try {
        LoginTracking.reportLoginError(
            LoginError.Details("/user/finalize-registration/${accessJson.getString("userId")} " +
                    " \nCode = $code" +
                    "\nbody = $response"
            ),
        )

        val errorDetails = response.getJSONObject(ResponseKey.KEY_DETAILS.value)

        // The zip-code key is checked first. A details object that names the zip code and also has
        // a description mentioning the username therefore gives NetworkError, not Empty.
        if (errorDetails.has(ResponseKey.KEY_ZIPCODE.value)) {
            RemoteResult.NetworkError()
        } else if (errorDetails.has(ResponseKey.KEY_DESCRIPTION.value) &&
            (errorDetails[ResponseKey.KEY_DESCRIPTION.value] as String).contains(ResponseKey.KEY_USERNAME.value)
        ) {
            // Empty is the result when the description text contains the username key.
            RemoteResult.Empty()
        } else {
            RemoteResult.Error()
        }
    } catch (e: Exception) {
        e.logThrowable()
        RemoteResult.Error()
    }
}
