package unnamed

fun Throwable.attachCause(cause: Throwable?): Throwable {
    // With no cause, or the same cause already attached, the receiver comes back unchanged.
    if (cause == null || this.cause == cause) return this
    // a copy of this throwable carrying the given cause, if one can be made
    val copy = copyWithCause(this, cause) ?: return this
    // The copy keeps the original stack trace, not the one from where it was made.
    copy.stackTrace = stackTrace
    return copy
}
