/*
 * Value type for a protocol name plus a major and minor version, equal by all three fields and
 * printed as name/major.minor, with shared instances for common protocols.
 */
package unnamed

class HttpProtocol(private val name: String, private val major: Int, private val minor: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpProtocol) return false

        if (name != other.name) return false
        if (major != other.major) return false
        if (minor != other.minor) return false

        return true
    }

    /**
     * Combines the same three fields as equals with multiplier 31, so equal values hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + major
        result = 31 * result + minor
        return result
    }

    /**
     * For example, HTTP_1_1 prints "HTTP/1.1" and SPDY_3 prints "SPDY/3.0".
     */
    override fun toString(): String = "$name/$major.$minor"

    companion object {
        private val HTTP_1_0 = HttpProtocol("HTTP", 1, 0)
        private val HTTP_1_1 = HttpProtocol("HTTP", 1, 1)
        private val HTTP_2_0 = HttpProtocol("HTTP", 2, 0)
        private val SPDY_3 = HttpProtocol("SPDY", 3, 0)
        private val QUIC_1 = HttpProtocol("QUIC", 1, 0)

        fun getHttp10(): HttpProtocol = HTTP_1_0

        fun getHttp11(): HttpProtocol = HTTP_1_1

        fun getHttp20(): HttpProtocol = HTTP_2_0

        fun getQuic(): HttpProtocol = QUIC_1

        fun getSpdy3(): HttpProtocol = SPDY_3

    }
}
