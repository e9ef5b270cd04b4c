/*
 * Error type for a backend reply whose HTTP status code is not the one expected.
 */
package io.dravoza.dna.core.http.circuitbreaker

internal class UnexpectedResponseCodeException(
    title: String = "Dravoza backend responded with an unexpected http code", details: String? = null
) : BackendRequestException(title, details)
