/*
 * Error raised when no attempt to reach the backend succeeds; it can carry the underlying cause.
 */
package io.dravoza.dna.core.http.circuitbreaker

import io.dravoza.dna.core.error.DnaException

class RetryExhaustedException(
    title: String = "Impossible to contact Dravoza backend", details: String? = null, cause: Throwable? = null
) : DnaException(title, details, cause)
