/*
 * Answers every request with one dispatcher that routes on the last part of the URL path and keeps
 * its state in memory: the account list, a counter of issued token sets and a map from each
 * refresh token to its user. Login, register, reconnect and login/status issue tokens through
 * tokens(), which records the refresh token. get-info and reconnect accept only an X-Refresh-Token
 * found in that map for the same user. start() must run before baseUrl is used, and tests read
 * server directly to inspect recorded requests.
 */
package fr.telrobex.login.core

import android.util.Base64
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * A local stand-in of the login service on 127.0.0.1, with one stored account: sign-in checks the
 * password, sign-up refuses a used e-mail, password reset knows only stored e-mails, account info
 * and token renewal need the tokens it issued, and a TV code is granted once it is "scanned".
 */
class LoginServiceStandIn {
    /**
     * Each account's id is what tokens, get-info and reconnect match on.
     */
    private data class Account(val userId: String, val email: String, var password: String)

    /**
     * One stored account to begin with; register adds more.
     */
    private val accounts = mutableListOf(Account("u-1", KNOWN_EMAIL, KNOWN_PASSWORD))
    /**
     * Counts issued token sets so each refresh token is unique: the first sign-in of u-1 gets
     * "refresh-u-1-1".
     */
    private var issued = 0
    /**
     * Entries are only ever added, so every refresh token issued so far stays valid for its user.
     */
    private val refreshTokens = mutableMapOf<String, String>()
    /**
     * Public so tests can call takeRequest on it.
     */
    val server = MockWebServer()

    /**
     * The root URL of the running server, ending with a slash.
     */
    val baseUrl: String get() = server.url("/").toString()

    fun start() {
        // The dispatcher is installed before start, so every request, including the first, is
        // routed to answer.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        // Bound to the loopback address on port 0, so the system picks a free port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }

    /** An access token whose payload is {"userId":…,"exp":…}, read back by the library's JWT reader. */
    fun accessToken(userId: String, exp: Long): String =
        Base64.encodeToString(
            """{"userId":"$userId","exp":"$exp"}""".toByteArray(),
            Base64.URL_SAFE or Base64.NO_WRAP
        )

    /**
     * Each call increments issued, records the new refresh token against the account and sets exp
     * to the current epoch second plus 3600.
     */
    private fun tokens(account: Account): JSONObject {
        issued++
        val refresh = "refresh-${account.userId}-$issued"
        refreshTokens[refresh] = account.userId
        val exp = System.currentTimeMillis() / 1000 + 3600
        return JSONObject()
            .put("access_token", accessToken(account.userId, exp))
            .put("refresh_token", refresh)
            .put("expire_in", "3600")
            .put("type_token", "Bearer")
    }

    /**
     * Builds a JSON response with the given status code.
     */
    private fun json(code: Int, body: JSONObject) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())

    /**
     * Error bodies share one shape: an errorCode plus a details object, empty unless one is given.
     */
    private fun error(code: Int, errorCode: String, details: JSONObject = JSONObject()) =
        json(code, JSONObject().put("errorCode", errorCode).put("details", details))

    private fun answer(request: RecordedRequest): MockResponse {
        // The query string is cut off so routing depends only on the path.
        val path = request.path.orEmpty().substringBefore('?')
        // A blank body becomes an empty object, so optString returns "" and no lookup matches; a
        // non-blank body that is not JSON throws from the JSONObject constructor.
        val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let(::JSONObject) ?: JSONObject()
        // Drops the empty leading piece and the first three segments. For
        // "/v3/france-tv/user/login", the pieces are "", "v3", "france-tv", "user", "login",
        // leaving "login"; "/v3/france-tv/user/get-info/u-1" leaves "get-info/u-1".
        val action = path.split('/').drop(4).joinToString("/")
        return when {
            action == "login" -> {
                // An unknown e-mail and a wrong password get different error codes; only a full
                // match issues tokens.
                val account = accounts.find { it.email == body.optString("email") }
                when {
                    account == null -> error(400, "30001", JSONObject().put("email", JSONObject().put("errorCode", "30001")))
                    account.password != body.optString("password") ->
                        error(400, "30003", JSONObject().put("attempts", "1"))
                    else -> json(200, tokens(account))
                }
            }
            action == "register" -> {
                val email = body.optString("email")
                if (accounts.any { it.email == email }) {
                    error(400, "10001", JSONObject().put("email", JSONObject().put("errorCode", "10001")))
                } else {
                    // The id comes from the list size, so with the one stored account the first
                    // new user is "u-2".
                    val account = Account("u-${accounts.size + 1}", email, body.optString("password"))
                    accounts += account
                    val tokens = tokens(account)
                    // The register answer also carries the formatted bearer token, the user id and
                    // an accessExpiration of "0".
                    json(200, tokens.put("access_tokenFormatted", "Bearer ${tokens.getString("access_token")}")
                        .put("userId", account.userId).put("accessExpiration", "0"))
                }
            }
            // A stored e-mail gets a 204 with no body; any other gets a 400 error.
            action == "forgot-password" ->
                if (accounts.any { it.email == body.optString("email") }) MockResponse().setResponseCode(204)
                else error(400, "70001", JSONObject().put("email", JSONObject().put("errorCode", "70001")))
            action.startsWith("get-info/") -> {
                // The id is taken from the path, and the refresh-token header must map to that
                // same user; anything else gets 401.
                val account = accounts.find { it.userId == action.substringAfter("get-info/") }
                if (account == null || refreshTokens[request.getHeader("X-Refresh-Token")] != account.userId) {
                    error(401, "00016")
                } else {
                    json(200, JSONObject().put("id", 1).put("email", account.email).put("birthYear", "1990")
                        .put("gender", "F").put("zipCode", "75001").put("subscribe", false)
                        .put("publicId", "public-${account.userId}"))
                }
            }
            // Same check as get-info. On success a fresh token set is issued and accessExpiration
            // is the current epoch second plus 3600, as text.
            action.startsWith("reconnect/") -> {
                val userId = action.substringAfter("reconnect/")
                val account = accounts.find { it.userId == userId }
                if (account == null || refreshTokens[request.getHeader("X-Refresh-Token")] != userId) {
                    error(401, "00016")
                } else {
                    val tokens = tokens(account)
                    val exp = System.currentTimeMillis() / 1000 + 3600
                    json(200, tokens.put("access_tokenFormatted", "Bearer ${tokens.getString("access_token")}")
                        .put("userId", userId).put("accessExpiration", exp.toString()))
                }
            }
            // Always returns the same device code and user code, whatever the request holds.
            action == "login/code" -> json(200, JSONObject().put("code", "api-code-1").put("user_code", "AB12")
                .put("expires_in", 600).put("interval", 5))
            // Only the code from login/code is granted, with tokens for the first stored account.
            action == "login/status" ->
                if (body.optString("code") == "api-code-1") json(200, tokens(accounts.first()))
                else error(400, "40001")
            else -> MockResponse().setResponseCode(404)
        }
    }

    /**
     * Stops the server.
     */
    fun shutdown() = server.shutdown()

    companion object {
        // The stored account's credentials, also used by the tests to sign in.
        const val KNOWN_EMAIL = "lea@example.org"
        const val KNOWN_PASSWORD = "Secret-Pass1"
    }
}
