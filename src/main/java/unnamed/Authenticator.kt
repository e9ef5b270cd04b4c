/*
 * Defines a one-method callback that receives a response and an optional route and returns a
 * request to send next, or null, with two shared instances in its companion.
 */
package unnamed

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

fun interface Authenticator {

    @Throws(IOException::class, InterruptedException::class)
    fun authenticate(route: Route?, response: Response): Request?

    companion object DEFAULT {
        @JvmField
        val NO_OP: Authenticator = NoOpAuthenticator()

        @JvmField
        val PRIMARY: Authenticator = PrimaryAuthenticator()

        private class NoOpAuthenticator : Authenticator {

            override fun authenticate(route: Route?, response: Response): Request? {
                // Null means no follow-up request.
                return null
            }
        }
    }
}
