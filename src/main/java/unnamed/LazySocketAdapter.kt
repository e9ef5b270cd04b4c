/*
 * Wraps a factory and builds its delegate adapter on first use, once a socket matches, then
 * forwards calls to that delegate.
 */
package unnamed

import javax.net.ssl.SSLSocket

class LazySocketAdapter(
    private val factory: SocketAdapterFactory
) : pec {
    private var adapter: pec? = null

    /**
     * Synchronized so concurrent callers create at most one delegate; once set, it is reused for
     * any later socket, even one the factory would not match.
     */
    @Synchronized private fun selectAdapter(sslSocket: SSLSocket): pec? {
        if (adapter == null && factory.matchesSocket(sslSocket)) {
            adapter = factory.createAdapter(sslSocket)
        }

        return adapter
    }

    public override fun a(sslSocket: SSLSocket): Boolean =
        factory.matchesSocket(sslSocket)

    public override fun b(sslSocket: SSLSocket): String? {
        return selectAdapter(sslSocket)?.b(sslSocket)
    }

    public override fun c(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<i5a>
    ) {
        selectAdapter(sslSocket)?.c(sslSocket, hostname, protocols)
    }

    /**
     * Reports support without condition; matching of each socket goes through the factory instead.
     */
    public override fun isSupported(): Boolean = true

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        fun createAdapter(sslSocket: SSLSocket): pec
    }
}
