package io.dravoza.dna.core.http.circuitbreaker

import java.io.IOException

/**
 * A discriminated union that encapsulates a successful outcome with a value of type [T]
 * or a failure with an arbitrary [Throwable] exception.
 *
 * @param T type of values.
 */
internal class ExecutionResult<T>(private val value: Any?) {

    /**
     * Returns [true] if this instance represents success.
     * After that, it is safe to call [orNull], [getOrThrow], [exceptionOrNull].
     * If this instance represents failure, returns [false].
     * After that, it is safe to call [exceptionOrNull].
     */
    internal val isSuccess: Boolean get() = value !is Failure

    /**
     * Returns [true] if this instance represents failure.
     * After that, it is safe to call [exceptionOrNull].
     * If this instance represents success, returns [false].
     * After that, it is safe to call [orNull], [getOrThrow].
     */
    internal val isFailure: Boolean get() = value is Failure

    /**
     * Retryable: BackendRequestException subclasses and IOException. Any other Throwable is
     * returned without retrying.
     */
    internal val shouldRetry: Boolean get() = value is Failure && (value.exception is BackendRequestException || value.exception is IOException)
    /**
     * Also true for a success, so callers must test isSuccess first.
     */
    internal val shouldNotRetry: Boolean get() = !shouldRetry

    /**
     * Returns the encapsulated value if this instance represents [success][ExecutionResult.success] or `null`
     * if it is [failure][ExecutionResult.failure].
     */
    internal val orNull: T?
        get() = when {
            // A success holding null also yields null here.
            isFailure -> null
            else -> value as T
        }

    /**
     * Returns the encapsulated exception if this instance represents failure or `null`
     * if it is [success][isSuccess].
     */
    internal fun exceptionOrNull(): Throwable? = when (value) {
        is Failure -> value.exception
        else -> null
    }

    /**
     * Rethrows the stored exception itself, not a wrapper.
     */
    internal fun getOrThrow(): T {
        throwOnFailure()
        return value as T
    }

    internal fun throwOnFailure() {
        if (value is Failure) throw value.exception
    }

    internal companion object {
        fun <T> success(value: T): ExecutionResult<T> =
                ExecutionResult(value)

        /**
         * Wrapping in Failure keeps a success whose value is a Throwable from being read as a
         * failure.
         */
        fun <T> failure(exception: Throwable): ExecutionResult<T> =
                ExecutionResult(Failure(exception))
    }

    internal open class Failure(
            @JvmField
            internal val exception: Throwable
    ) {
        /**
         * Two failures are equal when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }
}
