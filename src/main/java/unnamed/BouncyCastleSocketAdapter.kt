/*
 * Adapts a BouncyCastle SSL socket for ALPN. It reads the negotiated application protocol, and
 * writes protocol names into the socket parameters only when matchesSocket accepts the socket.
 * Whether the provider exists is checked once, when the companion initializes, by trying to load
 * its class.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.Platform
import org.bouncycastle.jsse.BCSSLSocket

/**
 * A [SocketAdapter] for BouncyCastle's [BCSSLSocket].
 */
internal class BouncyCastleSocketAdapter: SocketAdapter {
    
    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        false

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        when (val protocol = (sslSocket as BCSSLSocket).applicationProtocol) {
            // A null or an empty negotiated protocol both become null, so callers handle a single
            // "nothing negotiated" value.
            null, "" -> null
            else -> protocol
        }

    override fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (matchesSocket(sslSocket)) {
            val bcSocket = sslSocket as BCSSLSocket
            val parameters = bcSocket.parameters
            // Protocol enums are turned into their ALPN name strings and stored as an array on the
            // parameters, which are then assigned back to the socket.
            parameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            bcSocket.parameters = parameters
        }
    }

    override fun isSupported(): Boolean = isAvailable

    companion object {

        @JvmStatic
        val factory: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean = false

            override fun createAdapter(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
        }

        /**
         * Whether the BouncyCastle JSSE provider class can be loaded at runtime.
         */
        @JvmStatic
        val isAvailable: Boolean = try {
            // Passing false loads the class without running its static initializer; a
            // ClassNotFoundException means the provider is absent and yields false.
            Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, this::class.java.classLoader)
            true
        } catch (_: ClassNotFoundException) {
            false
        }
    }
}
