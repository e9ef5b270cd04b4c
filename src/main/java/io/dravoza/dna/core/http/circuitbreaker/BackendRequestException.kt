/*
 * Base error for failed backend contact; ExecutionResult.shouldRetry treats every subclass as
 * retryable.
 */
package io.dravoza.dna.core.http.circuitbreaker

import io.dravoza.dna.core.error.DnaException

internal abstract class BackendRequestException(
    title: String = "Impossible to contact Dravoza backend",
    details: String? = null,
    e: Exception? = null
) : DnaException(title, details, e)
