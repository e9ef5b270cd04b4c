// Part of the stand-in server (see StandInServer.kt): the stored users (users.json) and what each
// keeps on the server: sign-in tokens, bookmarks, resume positions, likes, interests, bans. Kept in
// memory from the data set's seed; nothing is written back to the files.
package fr.telrobex.stubserver

import com.google.gson.JsonObject
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class UserStore(data: DataSet) {

    class User(val profile: JsonObject) {
        val id: String get() = profile["id"].asString
        val publicId: String get() = profile.str("publicId").orEmpty()
        val email: String get() = profile["email"].asString
        var password: String
            get() = profile["password"].asString
            set(value) = profile.addProperty("password", value)
        val bookmarks = mutableMapOf<String, LinkedHashSet<String>>()
        val seeks = LinkedHashMap<String, JsonObject>()
        val ratings = LinkedHashMap<String, JsonObject>()
        val interests = mutableListOf<Int>()
        val bans = mutableSetOf<String>()
        var failedSignIns = 0

        /** The profile as the apps' User model reads it (no password). */
        fun info() = profile.deepCopy().apply { listOf("password", "bookmarks", "seeks", "ratings", "interests").forEach { remove(it) } }
    }

    class Tokens(val userId: String, val access: String, val refresh: String)

    private val users = mutableListOf<User>()
    private val accessTokens = mutableMapOf<String, Tokens>()
    private val refreshTokens = mutableMapOf<String, Tokens>()
    private val resetTokens = mutableMapOf<String, String>()
    /** Refresh tokens of the recommendation service, by token: account name. */
    val recoRefresh = java.util.concurrent.ConcurrentHashMap<String, String>()
    /** Access tokens the recommendation service has given out and not yet withdrawn. */
    val recoTokens: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    private val secret = SecretKeySpec("stand-in".toByteArray(), "HmacSHA256")

    init {
        data.get("users/users")?.asJsonArray?.forEach { element ->
            val profile = element.asJsonObject
            users += User(profile).apply {
                profile.getAsJsonObject("bookmarks")?.entrySet()?.forEach { (category, ids) ->
                    bookmarks[category] = ids.asJsonArray.mapTo(LinkedHashSet()) { it.asString }
                }
                profile.getAsJsonArray("seeks")?.forEach { seeks[it.asJsonObject["videoId"].asString] = it.asJsonObject }
                profile.getAsJsonArray("ratings")?.forEach { ratings[it.asJsonObject["content"].asString] = it.asJsonObject }
                profile.getAsJsonArray("interests")?.forEach { interests += it.asInt }
            }
        }
    }

    /** A user by id, public id or e-mail. */
    @Synchronized
    fun find(key: String): User? = users.firstOrNull { it.id == key || it.publicId == key || it.email.equals(key, ignoreCase = true) }

    @Synchronized
    fun signIn(email: String, password: String): User? = find(email)?.takeIf { it.email.equals(email, true) && it.password == password }

    @Synchronized
    fun register(profile: JsonObject): User? {
        val email = profile.str("email") ?: return null
        if (find(email) != null) return null
        profile.addProperty("id", (users.maxOfOrNull { it.id.toInt() } ?: 0) + 1)
        profile.addProperty("publicId", "pub-" + UUID.randomUUID().toString().take(8))
        return User(profile).also { users += it }
    }

    /** New tokens for [user]; the access token is a JWT whose payload holds userId and exp. */
    @Synchronized
    fun issueTokens(user: User): Tokens {
        var access: String
        do {
            access = jwt(user)
        } while (Base64.getUrlDecoder().decode(access.substringAfterLast('.')).contains('}'.code.toByte()))
        return Tokens(user.id, access, UUID.randomUUID().toString()).also {
            accessTokens[it.access] = it
            refreshTokens[it.refresh] = it
        }
    }

    /** The user whose access token is [authorization] ("Bearer <token>" or the token alone). */
    @Synchronized
    fun byAccess(authorization: String?): User? =
        accessTokens[authorization?.removePrefix("Bearer ")?.trim()]?.let { find(it.userId) }

    @Synchronized
    fun byRefresh(refresh: String?): User? = refreshTokens[refresh]?.let { find(it.userId) }

    /** A new access token on [refresh], which stays valid; the access token it had ends. */
    @Synchronized
    fun renewAccess(refresh: String?): Tokens? {
        val current = refreshTokens[refresh] ?: return null
        val renewed = issueTokens(find(current.userId) ?: return null)
        refreshTokens.remove(renewed.refresh)
        accessTokens.remove(current.access)
        return Tokens(current.userId, renewed.access, current.refresh).also {
            accessTokens[it.access] = it
            refreshTokens[it.refresh] = it
        }
    }

    @Synchronized
    fun revoke(refresh: String?): Tokens? = refreshTokens.remove(refresh)?.also { accessTokens.remove(it.access) }

    @Synchronized
    fun newResetToken(user: User): String = UUID.randomUUID().toString().also { resetTokens[it] = user.id }

    @Synchronized
    fun resetPassword(token: String, newPassword: String): Boolean {
        val user = resetTokens.remove(token)?.let { find(it) } ?: return false
        user.password = newPassword
        user.failedSignIns = 0
        return true
    }

    private fun jwt(user: User): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val exp = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_S
        // Padded to whole 3-byte groups, so the Base64 parts decode to the same text when joined.
        var payload = """{"userId":"${user.id}","exp":$exp,"jti":"${UUID.randomUUID()}"}"""
        while (payload.toByteArray().size % 3 != 0) payload = "$payload "
        val body = encoder.encodeToString(payload.toByteArray())
        val signature = Mac.getInstance("HmacSHA256").apply { init(secret) }.doFinal("$header.$body".toByteArray())
        return "$header.$body.${encoder.encodeToString(signature)}"
    }

    companion object {
        const val TOKEN_LIFETIME_S = 3600L
    }
}
