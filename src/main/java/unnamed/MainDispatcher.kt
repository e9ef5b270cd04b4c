/*
 * Helpers for a missing Main coroutine dispatcher. isMissing tests whether a dispatcher's
 * immediate form is a MissingMainDispatcher. tryCreate builds a dispatcher from a factory list and
 * passes any failure to createMissingDispatcher.
 */
package unnamed

private fun createMissingDispatcher(
    cause: Throwable? = null,
    errorHint: String? = null
): MissingMainDispatcher {
    if (cause != null) {
        throw cause
    }
    missingMainDispatcherError()
}

internal val MainCoroutineDispatcher.isMissing: Boolean
    get() = immediate is MissingMainDispatcher

internal fun missingMainDispatcherError(): Nothing =
    error("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")

internal fun MainDispatcherFactory.tryCreate(
    factories: List<MainDispatcherFactory>
): MainCoroutineDispatcher =
    try {
        createService(factories)
    } catch (e: Throwable) {
        // e is never null here, so createMissingDispatcher rethrows it, and this branch never
        // returns a dispatcher.
        createMissingDispatcher(e, name)
    }
