/*
 * Error type for a backend reply that came back with no body.
 */
package io.dravoza.dna.core.http.circuitbreaker

internal class MissingResponseBodyException(title: String = "Missing response body", details: String? = null) :
    BackendRequestException(title, details)
