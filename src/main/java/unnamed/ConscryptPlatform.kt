package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.Platform
import org.conscrypt.Conscrypt

/**
 * Socket adapter that applies TLS settings only to Conscrypt sockets.
 */
class ConscryptPlatform : SocketAdapter {

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return if (matchesSocket(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // Sockets that are not Conscrypt are left untouched.
    if (!matchesSocket(sslSocket)) return
    Conscrypt.setUseSessionTickets(sslSocket, true)

    // ALPN names are derived from the requested protocols and set in that order.
    val names = Platform.alpnProtocolNames(protocols).toTypedArray()
    Conscrypt.setApplicationProtocols(sslSocket, names)
  }

  override fun isSupported() = available

  companion object {
    val factory: LazySocketAdapter.SocketAdapterFactory = object :
      LazySocketAdapter.SocketAdapterFactory {
      // Availability is checked first, so no Conscrypt call is made when the library cannot be
      // loaded.
      override fun matchesSocket(sslSocket: SSLSocket) = isAvailable() && Conscrypt.isConscrypt(sslSocket)

      override fun createAdapter(sslSocket: SSLSocket): SocketAdapter = ConscryptPlatform()
    }

    /**
     * Returns true if Conscrypt is available and is version 2.1.0 or later.
     */
    private val available: Boolean = try {
      // Make sure Conscrypt's Version class can be loaded before Conscrypt is used.
      Class.forName("org.conscrypt.Conscrypt\$Version", false, javaClass.classLoader)

      val conscryptisAvailable = Conscrypt.isAvailable() &&
        isVersionAtLeast(2, 1, 0)

      conscryptisAvailable
    } catch (e: ClassNotFoundException) {
      // Missing Conscrypt classes make it unavailable instead of failing at load.
      false
    } catch (e: NoClassDefFoundError) {
      false
    }

    /**
     * Returns true if the installed Conscrypt version is at least [major].[minor].[patch].
     */
    fun isVersionAtLeast(major: Int, minor: Int, patch: Int): Boolean {
      // Against 2.1.0: 2.0.9 gives false (minor 0 < 1), 2.1.0 true, 3.0.0 true. No version gives
      // false.
      val version = Conscrypt.version() ?: return false
      if (version.major() != major) {
        return version.major() > major
      }
      if (version.minor() != minor) {
        return version.minor() > minor
      }
      return version.patch() >= patch
    }

    /**
     * Returns `true` if Conscrypt is available and its version is at least 2.1.0.
     *
     * @see available
     */
    fun isAvailable() = available
  }
}
