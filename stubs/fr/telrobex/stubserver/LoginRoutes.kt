// Part of the stand-in server (see StandInServer.kt): the login service. Sign-in against the stored
// users (refused after five wrong passwords in a row), registration, forgotten/reset password, account info, token renewal and logout, and the TV's
// sign-in with a code (the code is signed in from another device through ".../login/code/activate").
// A user whose profile lacks its birth date, gender or zip code is signed in with 206 and a
// registration token, and completes the profile through ".../finalize-registration".
package fr.telrobex.stubserver

import com.google.gson.JsonObject
import java.util.UUID

internal fun loginRoutes(server: StandInServer) = with(server) {
    class LoginCode(val code: String, val userCode: String, val expiresAt: Long, var userId: String? = null)
    val codes = java.util.concurrent.ConcurrentHashMap<String, LoginCode>()
    // registration tokens handed out with a sign-in whose profile is to be completed: token to user id
    val registrations = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun jsonToken(tokens: UserStore.Tokens) = jsonObject(
        "access_token" to tokens.access, "refresh_token" to tokens.refresh,
        "expire_in" to UserStore.TOKEN_LIFETIME_S.toString(), "type_token" to "Bearer", "reg_token" to null,
    )

    fun roomToken(user: UserStore.User, tokens: UserStore.Tokens) = jsonToken(tokens).apply {
        val expiration = (System.currentTimeMillis() / 1000 + UserStore.TOKEN_LIFETIME_S).toString()
        addProperty("access_tokenFormatted", "Bearer ${tokens.access}")
        addProperty("authorization", "Bearer ${tokens.access}")
        addProperty("userId", user.id)
        addProperty("accessExpiration", expiration)
        addProperty("exp", expiration)
        addProperty("publicId", user.publicId)
    }

    /** The user of the path whose access token (and refresh token, when sent) is valid. */
    fun authorized(request: Request, answer: (UserStore.User) -> Response): Response {
        val user = users.byAccess(request.headers["authorization"])
        return when {
            user == null || (user.id != request["user"] && user.publicId != request["user"]) -> Response.error(401, "Invalid access token", ERROR_INVALID_TOKEN)
            request.headers["x-refresh-token"]?.let { users.byRefresh(it) != user } == true -> Response.error(401, "Invalid refresh token", ERROR_INVALID_TOKEN)
            else -> answer(user)
        }
    }

    route("POST", "/v3/{app}/user/login") { request ->
        val email = request.bodyString("email").orEmpty()
        val user = users.find(email)?.takeIf { it.email.equals(email, ignoreCase = true) }
        when {
            user == null -> Response.error(400, "Unknown e-mail address", ERROR_EMAIL_INVALID,
                jsonObject("email" to jsonObject("errorCode" to ERROR_EMAIL_INVALID)))
            user.failedSignIns >= MAX_SIGN_IN_ATTEMPTS -> Response.error(403, "Too many attempts", ERROR_TOO_MANY_ATTEMPTS)
            user.password != request.bodyString("password") -> {
                user.failedSignIns++
                Response.error(403, "Wrong password", ERROR_WRONG_PASSWORD, jsonObject("attempts" to user.failedSignIns.toString()))
            }
            else -> {
                user.failedSignIns = 0
                val tokens = jsonToken(users.issueTokens(user))
                if (PROFILE_FIELDS.none { user.profile.str(it).isNullOrEmpty() }) Response.json(tokens)
                else Response.json(tokens.apply { addProperty("reg_token", UUID.randomUUID().toString().also { registrations[it] = user.id }) }, 206)
            }
        }
    }
    route("POST", "/v3/{app}/user/search-email") { request ->
        val email = request.bodyString("email") ?: return@route Response.error(400, "email is missing", ERROR_EMAIL_INVALID)
        val taken = users.find(email) != null
        Response.json(jsonObject("available" to !taken, "message" to if (taken) "Account exists" else "Available", "suggestion" to null))
    }
    route("POST", "/v3/{app}/user/register") { request ->
        val body = (request.body as? JsonObject)?.deepCopy() ?: return@route Response.error(400, "Body is missing")
        // the library reads which field is wrong from details.<field>
        fun refused(field: String, code: String, message: String) =
            Response.error(400, message, code, jsonObject(field to jsonObject("errorCode" to code)))
        when {
            body.str("email")?.contains('@') != true -> refused("email", ERROR_EMAIL_INVALID, "Invalid e-mail address")
            body.str("password").orEmpty().length < MIN_PASSWORD_LENGTH -> refused("password", ERROR_PASSWORD_TOO_SHORT, "Password too short")
            else -> {
                body.remove("device")
                users.register(body)?.let { Response.json(roomToken(it, users.issueTokens(it))) }
                    ?: refused("email", ERROR_EMAIL_TAKEN, "E-mail already registered")
            }
        }
    }
    route("POST", "/v3/{app}/user/forgot-password") { request ->
        val user = users.find(request.bodyString("email").orEmpty())
            ?: return@route Response.error(400, "Unknown e-mail address", ERROR_RESET_MAIL, jsonObject("email" to jsonObject("errorCode" to ERROR_RESET_MAIL)))
        // The token goes by mail in the real service; here it comes back in the answer as well.
        Response.json(jsonObject("message" to "Mail sent to ${user.email}", "passwordResetToken" to users.newResetToken(user)))
    }
    route("POST", "/v3/{app}/user/reset-password") { request ->
        val password = request.bodyString("newPassword")
        val token = request.bodyString("passwordResetToken")
        if (password.isNullOrEmpty() || token == null || !users.resetPassword(token, password)) Response.error(400, "Reset token expired", ERROR_RESET_TOKEN_EXPIRED)
        else Response.json(jsonObject("message" to "Password changed"))
    }
    route("GET", "/v3/{app}/user/get-info/{user}") { request -> authorized(request) { Response.json(it.info()) } }
    for (method in listOf("POST", "PUT")) {
        route(method, "/v3/{app}/user/update-profile/{user}") { request ->
            authorized(request) { user ->
                val changes = request.body as? JsonObject ?: return@authorized Response.error(400, "Body is missing")
                changes.entrySet().filter { it.key in EDITABLE }.forEach { (key, value) -> user.profile.add(key, value) }
                Response.json(user.info())
            }
        }
    }
    route("GET", "/v3/{app}/user/remember-me/{user}") { request ->
        authorized(request) { user -> users.revoke(request.headers["x-refresh-token"]); Response.json(roomToken(user, users.issueTokens(user))) }
    }
    route("GET", "/v3/{app}/user/reconnect/{user}") { request ->
        val user = users.byRefresh(request.headers["x-refresh-token"])?.takeIf { it.id == request["user"] || it.publicId == request["user"] }
            ?: return@route Response.error(401, "Invalid refresh token", ERROR_INVALID_TOKEN)
        // a new access token; the refresh token stays valid, as the apps keep it on the renewed tokens
        Response.json(roomToken(user, users.renewAccess(request.headers["x-refresh-token"])!!))
    }
    route("POST", "/v3/{app}/user/finalize-registration/{user}") { request ->
        authorized(request) { user ->
            val form = request.body as? JsonObject ?: return@authorized Response.error(400, "Body is missing")
            when {
                registrations[form.str("regToken")] != user.id -> Response.error(400, "Invalid registration token", ERROR_REG_TOKEN,
                    jsonObject("regToken" to jsonObject("errorCode" to ERROR_REG_TOKEN)))
                form.str("zipCode")?.matches(Regex("\\d{5}")) == false -> Response.error(400, "Invalid zip code", ERROR_ZIP_CODE,
                    jsonObject("zipCode" to jsonObject("errorCode" to ERROR_ZIP_CODE)))
                else -> {
                    registrations.remove(form.str("regToken"))
                    form.entrySet().filter { it.key in EDITABLE }.forEach { (key, value) -> user.profile.add(key, value) }
                    Response.empty()
                }
            }
        }
    }
    route("GET", "/v3/{app}/user/logout/{user}") { request ->
        authorized(request) { user ->
            val tokens = users.revoke(request.headers["x-refresh-token"]) ?: return@authorized Response.error(401, "Invalid refresh token", ERROR_INVALID_TOKEN)
            Response.json(roomToken(user, tokens))
        }
    }

    // TV: a code shown on screen, signed in elsewhere, then polled for its tokens
    route("POST", "/v3/{offer}/user/login/code") {
        val code = LoginCode(UUID.randomUUID().toString(), (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString(""),
            System.currentTimeMillis() + CODE_LIFETIME_S * 1000)
        codes[code.code] = code
        Response.json(jsonObject("code" to code.code, "user_code" to code.userCode, "expires_in" to CODE_LIFETIME_S, "interval" to CODE_POLL_INTERVAL_S))
    }
    route("POST", "/v3/{offer}/user/login/code/activate") { request ->
        val code = codes.values.firstOrNull { it.userCode.equals(request.bodyString("user_code"), true) && it.expiresAt > System.currentTimeMillis() }
            ?: return@route Response.error(404, "Unknown or expired code")
        val user = users.signIn(request.bodyString("email").orEmpty(), request.bodyString("password").orEmpty())
            ?: return@route Response.error(401, "Wrong e-mail or password", ERROR_WRONG_PASSWORD)
        code.userId = user.id
        Response.empty()
    }
    route("POST", "/v3/{offer}/user/login/status") { request ->
        val code = codes[request.bodyString("code")] ?: return@route Response.error(404, "Unknown code")
        when {
            code.expiresAt < System.currentTimeMillis() -> Response.error(410, "Code expired")
            code.userId == null -> Response.error(428, "Waiting for the code to be signed in", "authorization_pending")
            else -> {
                codes.remove(code.code)
                Response.json(jsonToken(users.issueTokens(users.find(code.userId!!)!!)))
            }
        }
    }
}

private const val ERROR_EMAIL_INVALID = "30001"
private const val ERROR_WRONG_PASSWORD = "30003"
private const val ERROR_TOO_MANY_ATTEMPTS = "30004"
private const val MAX_SIGN_IN_ATTEMPTS = 5
private const val ERROR_RESET_MAIL = "70001"
private const val ERROR_EMAIL_TAKEN = "10001"
private const val ERROR_PASSWORD_TOO_SHORT = "10002"
private const val ERROR_INVALID_TOKEN = "00016"
private const val MIN_PASSWORD_LENGTH = 8
private const val ERROR_RESET_TOKEN_EXPIRED = "80002"
private const val ERROR_REG_TOKEN = "10005"
private const val ERROR_ZIP_CODE = "10006"
private const val CODE_LIFETIME_S = 600
private const val CODE_POLL_INTERVAL_S = 5
private val EDITABLE = setOf("username", "birthYear", "birthMonth", "birthDay", "gender", "zipCode", "subscribe")
/** What a profile must hold to be complete (the catch-up form asks for those missing). */
private val PROFILE_FIELDS = listOf("birthYear", "birthMonth", "birthDay", "gender", "zipCode")
