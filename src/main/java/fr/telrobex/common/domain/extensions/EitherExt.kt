package fr.telrobex.common.domain.extensions

import fr.telrobex.common.domain.models.Either

import timber.log.Timber

fun <T> Either<T>.exceptionOrNull(): Throwable? {
    return when (this) {
        is Either.Success       -> null
        is Either.Failure       -> throwable
    }
}

/**
 * Null here cannot tell a failure apart from a Success whose value is null.
 */
fun <T> Either<T>.getOrNull(): T? {
    return when (this) {
        is Either.Success       -> value
        is Either.Failure       -> null
    }
}

/**
 * The value of a successful call; a failed call throws its error (so an Rx stream built on the call,
 * rxSingle, emits it as onError, and a caller's catch handles it as any other exception).
 */
fun <T> Either<T>.valueOrThrow(): T = when (this) {
    is Either.Success -> value
    is Either.Failure -> throw throwable
}

/**
 * Get the value or null but also log the exception in case of failure
 */
fun <T> Either<T>.getOrNullAndLog(): T? {
    return when (this) {
        is Either.Success -> value
        is Either.Failure -> {
            // The throwable is logged, never rethrown.
            Timber.e(throwable)
            null
        }
    }
}
