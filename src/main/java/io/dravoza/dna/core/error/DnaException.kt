package io.dravoza.dna.core.error

/**
 * An error of the delivery client: a title and, when known, details and the cause.
 */
open class DnaException(
    val title: String,
    val details: String? = null,
    cause: Throwable? = null,
) : Exception(if (details == null) title else "$title: $details", cause)
