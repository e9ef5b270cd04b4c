package unnamed

/**
 * Sets the cause of this throwable to the given [cause].
 *
 * @see Throwable.initCause
 */
public fun Throwable.setCause(cause: Throwable) {
    // initCause throws if a cause is already set or if the cause is this throwable.
    this.initCause(cause)
}
