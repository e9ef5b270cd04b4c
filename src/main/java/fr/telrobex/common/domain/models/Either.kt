/*
 * Sealed result type holding either a value or a throwable. The factories return the base type, so
 * callers match on Success or Failure.
 */
package fr.telrobex.common.domain.models

sealed class Either<T> {

    companion object {
        fun <T> failure(throwable: Throwable): Either<T> =
            Failure(throwable)

        fun <T> success(value: T): Either<T> =
            Success(value)
    }

    data class Failure<T>(
        val throwable: Throwable
    ) : Either<T>()

    data class Success<T>(
        val value: T
    ) : Either<T>()
}
