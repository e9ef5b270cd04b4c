/*
 * Describes the authentication states a caller can hold: user or guest tokens, channel- or
 * contact-scoped tokens, a generated channel token, or none.
 */
package unnamed

internal sealed class AuthToken2 {

    class LoggedInAuth(val token: String, val refreshToken: String) : AuthToken2()

    class GuestAuth(val token: String) : AuthToken2()

    data class ChannelTokenAuth(val channelId: String) : AuthToken2()

    data class ContactTokenAuth(val contactId: String) : AuthToken2()

    object Anonymous : AuthToken2()

    data class GeneratedChannelToken(val channelId: String) : AuthToken2()
}
