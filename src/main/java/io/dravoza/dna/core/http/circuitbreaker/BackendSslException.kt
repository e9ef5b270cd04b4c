/*
 * Wraps an SSLException from a failed call; as a BackendRequestException it stays retryable.
 */
package io.dravoza.dna.core.http.circuitbreaker

import javax.net.ssl.SSLException

internal class BackendSslException(
    title: String = "Unable to establish a connection with Dravoza backend due to SSL Issues",
    details: String? = null,
    e: SSLException? = null
) : BackendRequestException(title, details, e)
