/*
 * Holds the clause object, the registration function and an optional cancellation-handler factory
 * for a select clause.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public class SelectClauseImpl internal constructor(
    override val clauseObject: Any,
    override val regFunc: (Any, SelectInstance<*>, Any?) -> Unit,
    override val onCancellationConstructor: (
        (SelectInstance<*>, Any?, Any?) -> (Throwable, Any?, CoroutineContext) -> Unit
    )? = null,
) : SelectClause {
    /**
     * Evaluated once per instance, at construction.
     */
    override val defaultCleanup: (Any?, Any?, Any?) -> Any? = defaultCleanupFunction()
}
