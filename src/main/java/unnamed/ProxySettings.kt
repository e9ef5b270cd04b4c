package unnamed

import java.net.Proxy

/**
 * This class holds the proxy settings.
 */
open class ProxySettings {
    /**
     * Both setters are private, so outside this class these stay at their defaults: no proxy and 4
     * connections.
     */
    var proxy: Proxy? = null
        private set

    var maxConnections: Int = 4
        private set
}
