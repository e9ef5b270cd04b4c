/*
 * Builds an HTTP Basic Authorization header value by joining username and password with a colon,
 * encoding that in the given charset, then Base64.
 */
package unnamed

import unnamed.ByteString.Companion.encode
import java.nio.charset.Charset

/** Factory for HTTP authorization credentials. */
object BasicAuth {
    @JvmStatic
    fun credentials(
        username: String,
        password: String,
        charset: Charset,
    ): String {
        val usernameAndPassword = "$username:$password"
        val encoded = usernameAndPassword.encode(charset).base64()
        return "Basic $encoded"
    }
}
