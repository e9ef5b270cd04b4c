package io.dravoza.dna.core.utils

/**
 * Which headers of a player's request are forwarded to the origin.
 */
internal object HttpHeaderValidator {
    /** Header in which the peer agent passes extra headers (Base64 JSON, see [AdditionalHttpHeader]). */
    const val PANAMA_ADDITIONAL_HEADERS = "X-Panama-Additional-Headers"

    fun isNotHost(name: String): Boolean = !name.equals("Host", ignoreCase = true)

    fun isNotAcceptEncoding(name: String): Boolean = !name.equals("Accept-Encoding", ignoreCase = true)

    fun isPanamaAdditionalHeaders(name: String): Boolean = name.equals(PANAMA_ADDITIONAL_HEADERS, ignoreCase = true)
}
