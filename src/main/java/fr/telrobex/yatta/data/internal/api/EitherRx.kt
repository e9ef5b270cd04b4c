package fr.telrobex.yatta.data.internal.api

import fr.telrobex.common.domain.models.Either

/**
 * The value of a successful call; a failed call throws its error, so an Rx stream built on the
 * call (rxSingle) emits it as onError, as the Rx data sources' calls did (written from their
 * callers).
 */
internal fun <T> Either<T>.valueOrThrow(): T = when (this) {
    is Either.Success -> value
    is Either.Failure -> throw throwable
}
