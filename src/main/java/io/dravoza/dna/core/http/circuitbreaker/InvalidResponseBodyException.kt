/*
 * Backend failure for an unusable response body; retried like other BackendRequestException
 * subclasses.
 */
package io.dravoza.dna.core.http.circuitbreaker

internal class InvalidResponseBodyException(
    title: String = "Invalid response body",
    details: String? = null,
    e: Exception? = null
) : BackendRequestException(title, details, e)
