/*
 * Posts a registration request and turns the API result into a RegisterDisplayable. A success
 * carries the token mapped by the RoomTokenMapper, and a failure is classified from its JSON error
 * body. Cases with no usable data are reported through LoginErrorReporter and become ErrorGeneric.
 */
package unnamed

import fr.telrobex.login.core.data.model.RoomToken
import fr.telrobex.login.core.data.model.api.UserRegisterDTO
import fr.telrobex.login.core.data.model.displayable.RegisterDisplayable
import fr.telrobex.login.core.data.register.web.UserRegisterApiService
import java.net.HttpURLConnection
import org.json.JSONObject
import unnamed.JsonKey.KEY_DETAILS
import unnamed.JsonKey.KEY_EMAIL
import unnamed.JsonKey.KEY_ERROR_CODE
import unnamed.JsonKey.KEY_PASSWORD
import unnamed.JsonKey.KEY_USERNAME
import unnamed.JsonKey.KEY_ZIPCODE

internal class UserRegisterRepositoryImpl(
    private val api: UserRegisterApiService,
    private val transformer: RoomTokenMapper
) : UserRegisterRepository {

    override suspend fun postNewUserAndGetTokenIfSuccess(
        product: String,
        userRegistering: UserRegisterDTO
    ): RegisterDisplayable =
        when (val response = api.postRegister(product, userRegistering)) {
            is ApiResult.Failure -> {
                // A failure with an error body is classified from its JSON; without a body, only
                // the error message can be reported.
                val errorBody = response.errorBody
                if (errorBody != null) {
                    val json = response.json
                    // Field errors may sit under a details object or at the top level of the body,
                    // so the classifier receives whichever object holds them.
                    val jsonObject =
                        if (json.has(KEY_DETAILS.value)) {
                            json.getJSONObject(KEY_DETAILS.value)
                        } else {
                            json
                        }
                    toErrorDisplayable(jsonObject)
                } else { // Case of no body
                    LoginErrorReporter.reportLoginError(
                        LogEvent.RegisterError(
                            "user/register \n" +
                                "UnknownError: ${response.error.message}"
                        )
                    )
                    RegisterDisplayable.ErrorGeneric()
                }
            }
            is ApiResult.Success -> toSuccessDisplayable(response.body)
        }

    /**
     * A Success whose body token is null is still treated as an error, and the report names HTTP
     * 200 because only the Success branch calls this.
     */
    fun toSuccessDisplayable(bodyToken: RoomToken?): RegisterDisplayable {
        return if (bodyToken != null) {
            RegisterDisplayable.Success(token = transformer.toToken(bodyToken))
        } else {
            LoginErrorReporter.reportLoginError(
                LogEvent.RegisterError(
                    "user/register  \n" +
                        "bodyToken is null  with response.code() == ${HttpURLConnection.HTTP_OK}"
                )
            )
            RegisterDisplayable.ErrorGeneric()
        }
    }

    fun toErrorDisplayable(details: JSONObject): RegisterDisplayable {
        // The checks run in order and the first matching key wins, so a body with both password
        // and email errors gives ErrorPassword.
        return when {
            details.has(KEY_PASSWORD.value) -> RegisterDisplayable.ErrorPassword()
            details.has(KEY_EMAIL.value) -> {
                val emailJsonObject = details.getJSONObject(KEY_EMAIL.value)
                // A missing errorCode falls back to an empty string, which never equals "10042",
                // so that case gives ErrorEmail.
                val errorCode =
                    if (emailJsonObject.has(KEY_ERROR_CODE.value)) {
                        emailJsonObject.getString(KEY_ERROR_CODE.value)
                    } else {
                        ""
                    }
                if (errorCode == "10042") {
                    RegisterDisplayable.ErrorMailBlacklisted()
                } else {
                    RegisterDisplayable.ErrorEmail()
                }
            }
            details.has(KEY_ZIPCODE.value) -> RegisterDisplayable.ErrorZipcode()
            details.has(KEY_USERNAME.value) -> RegisterDisplayable.ErrorUsername()
            else -> {
                // No known field key matched, so the whole details object is logged to keep the
                // unrecognised error visible.
                LoginErrorReporter.reportLoginError(
                    LogEvent.RegisterError(
                        "user/register  " +
                            "\njsonObject = $details"
                    )
                )
                RegisterDisplayable.ErrorGeneric()
            }
        }
    }
}
