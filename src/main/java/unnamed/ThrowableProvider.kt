package unnamed

/**
 * Provides a [Throwable] in case of error
 */
public fun interface ThrowableProvider<T> where T : Throwable, T : ThrowableProvider<T> {

    /**
     * Gets the [Throwable] associated with the Error.
     */
    public fun toThrowable(): T
}
