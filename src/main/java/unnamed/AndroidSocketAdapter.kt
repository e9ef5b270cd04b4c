/*
 * Configures TLS sockets through the Android platform SSLSockets API and reads back the protocol
 * the peer chose. matchesSocket checks that the platform accepts a socket. configureTls turns on
 * session tickets and writes the ALPN names for the given protocols into the socket's parameters.
 * getSelectedProtocol reports the outcome, so it only has a result after configureTls and a
 * handshake. buildIfSupported and isSupported share one gate: running on Android at SDK level Q or
 * higher.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.Platform

@SuppressLint("NewApi")
class AndroidSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        try {
            // A null or an empty protocol both mean that nothing was negotiated, and both are
            // reported as null.
            val applicationProtocol = sslSocket.applicationProtocol ?: return null

            if(applicationProtocol == "") {
                return null;
            }

            return applicationProtocol
        } catch (e: UnsupportedOperationException) {
            return null
        }
    }

    @SuppressLint("NewApi")
    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)
            // The sslParameters getter hands back a copy, so the edited object has to be assigned
            // back below or the ALPN names are lost.
            val sslParameters = sslSocket.sslParameters
            sslParameters.applicationProtocols =
                Platform.alpnProtocolNames(protocols).toTypedArray()

            sslSocket.sslParameters = sslParameters
        } catch (iae: IllegalArgumentException) {
            // Wrapping the exception lets callers handle a rejected configuration like any other
            // I/O failure on the connection.
            throw IOException("Android internal error", iae)
        }
    }

    override fun isSupported(): Boolean = isAndroidSupported()

    companion object {
        fun buildIfSupported(): SocketAdapter? {
            return if (isAndroidSupported()) {
                AndroidSocketAdapter()
            } else {
                null
            }
        }

        fun isAndroidSupported(): Boolean {
            return Platform.isAndroid &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }
    }
}
