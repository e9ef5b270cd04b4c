/*
 * Fetches and updates the user's profile over the user API, turning each Retrofit callback into a
 * suspend result. Both methods first convert the domain Token into a room token. They then send
 * its refresh token, formatted access token and user id with the product. getUser maps a 200 to
 * Success, the server error code read by getErrorCodeFromJson to a refresh-token-expired result,
 * and anything else to ErrorGeneric. modifyUser maps any 2xx to success and inspects the error
 * details for zipcode or username problems. Failures that do not concern a field are reported to
 * LoginManager error tracking before the coroutine resumes.
 */
package fr.telrobex.login.core.data.register.web

import androidx.annotation.VisibleForTesting
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.DataResult
import fr.telrobex.login.core.data.model.User
import fr.telrobex.login.core.data.model.api.CallBackModifyUser
import fr.telrobex.login.core.data.model.api.UserModification
import fr.telrobex.login.core.data.model.api.UserModificationDTO
import fr.telrobex.login.core.domain.Token
import fr.telrobex.login.core.transformer.RoomTokenTransformer
import fr.telrobex.login.core.utils.logException
import fr.telrobex.login.core.utils.tracking.LoginTrackingError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserRepositoryImpl(
    private val api: UserApiService,
    private val transformer: RoomTokenTransformer
) : UserRepository {

    /**
     * Each branch resumes the continuation once. Success may carry a null user when a 200 response
     * has no body.
     */
    override suspend fun getUser(product: String, token: Token): DataResult<User?> = suspendCoroutine { continuation ->
        val roomToken = transformer.transform(token)
        api.getUser(
            roomToken.refresh_token,
            roomToken.access_tokenFormatted,
            product,
            roomToken.userId
        )
            .enqueue(object : Callback<User> {
                override fun onResponse(call: Call<User>, response: Response<User>) {
                    // The error code is read before the status check, so the error body is
                    // consumed on every response. A successful Retrofit response has no error
                    // body, which gives null and then "".
                    val errorCode = getErrorCodeFromJson(response) ?: ""
                    if (response.code() == 200) {
                        continuation.resume(DataResult.Success(response.body()))
                    } else if (errorCode == "00016") {
                        LoginManager.sentErrorTracking(
                            LoginTrackingError.GetUserInfo(
                                """
                                    user/get-info/${roomToken.userId}  
                                    Code = ${response.code()}
                                    body = ${response.body()}
                                """.trimIndent()
                            )
                        )
                        continuation.resume(DataResult.ErrorRefreshTokenExpired)

                    } else {
                        LoginManager.sentErrorTracking(
                            LoginTrackingError.GetUserInfo(
                                """
                                    user/get-info/${roomToken.userId}  
                                    Code = ${response.code()}
                                    body = ${response.body()}
                                """.trimIndent()
                            )
                        )
                        continuation.resume(DataResult.ErrorGeneric)
                    }
                }

                // Network or conversion failures are tracked with the throwable's message and
                // always reported as ErrorGeneric, never as an expired token.
                override fun onFailure(call: Call<User>, t: Throwable) {
                    LoginManager.sentErrorTracking(
                        LoginTrackingError.GetUserInfo(
                            "user/get-info/${roomToken.userId}  \nmessage = ${t.message}"
                        )
                    )
                    continuation.resume(DataResult.ErrorGeneric)
                }

            })
    }


    /**
     * Unlike getUser, success here is any 2xx through isSuccessful rather than only 200.
     */
    override suspend fun modifyUser(
        product: String,
        token: Token,
        user: UserModification
    ) = suspendCoroutine<CallBackModifyUser> { continuation ->
        val roomToken = transformer.transform(token)
        api.modifyUser(
            roomToken.refresh_token,
            roomToken.access_tokenFormatted,
            product,
            roomToken.userId,
            UserModificationDTO(
                user.birthYear,
                user.birthMonth,
                user.birthDay,
                user.gender,
                user.zipCode,
                user.userName
            )
        )
            .enqueue(object : Callback<ResponseApi> {
                override fun onResponse(
                    call: Call<ResponseApi>,
                    response: Response<ResponseApi>
                ) {
                    if (response.isSuccessful) {
                        continuation.resume(CallBackModifyUser.CallBackModifyUserSuccess)
                    } else {
                        // runCatching turns an unparseable error body into null instead of an
                        // exception. optJSONObject returns null when details is absent or not an
                        // object. Both cases lead to the tracked else branch.
                        val objectJson = runCatching { response.errorBody()?.string()?.let { JSONObject(it) } }.getOrNull()
                        val details = objectJson?.optJSONObject(ApiKey.KEY_DETAILS.value)

                        when {
                            // Zipcode is checked before username, so details naming both yield the
                            // zipcode error. These two field errors are not sent to tracking.
                            details?.has(ApiKey.KEY_ZIPCODE.value) == true -> {
                                continuation.resume(CallBackModifyUser.CallBackModifyUserErrorOnZipCode)
                            }
                            details?.has(ApiKey.KEY_USERNAME.value) == true -> {
                                continuation.resume(CallBackModifyUser.CallBackModifyUserErrorOnUserName)
                            }
                            else -> {
                                LoginManager.sentErrorTracking(
                                    LoginTrackingError.Update(
                                        """
                                            user/update-profile/${roomToken.userId}  
                                            Code = ${response.code()}
                                            body = ${response.body()}
                                        """.trimIndent()
                                    )
                                )
                                continuation.resume(CallBackModifyUser.CallBackModifyUserError)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseApi>, t: Throwable) {
                    LoginManager.sentErrorTracking(
                        LoginTrackingError.Update(
                            "user/update-profile/${roomToken.userId}  \nmessage = ${t.message}"
                        )
                    )
                    continuation.resume(CallBackModifyUser.CallBackModifyUserError)
                }

            })
    }

}

/**
 * Returns the value under ApiKey.KEY_ERROR_CODE from a JSON error body. It returns null when the
 * body is absent or blank, lacks the key, or fails to parse, and parse failures are logged through
 * logException. It reads nothing from its UserRepositoryImpl receiver.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun UserRepositoryImpl.getErrorCodeFromJson(response: Response<User>): String? {
    return try {
        // Reading consumes the error body, so later reads of errorBody on the same response cannot
        // see this content.
        val errorBody = response.errorBody()?.string()
        if (errorBody.isNullOrBlank()) {
            null
        } else {
            val errorObjectJson = JSONObject(errorBody)
            return if (errorObjectJson.has(ApiKey.KEY_ERROR_CODE.value)) {
                errorObjectJson.getString(ApiKey.KEY_ERROR_CODE.value)
            } else {
                null
            }
        }
    } catch (e: Exception) {
        e.logException()
        null
    }
}
