/*
 * Implements ErrorHandlerSource with an accessor typed as a function of a Throwable and a
 * Continuation.
 */
package unnamed

import kotlin.coroutines.Continuation

public class ErrorHandlerProvider : ErrorHandlerSource {
    public fun getErrorHandler(): (Throwable, Continuation<Unit>) -> Any? {
        throw NullPointerException()
    }
}
