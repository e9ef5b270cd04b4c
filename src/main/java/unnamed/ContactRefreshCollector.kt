package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Ignores each emitted value and calls back into the owning manager using its default argument.
 */
internal class ContactRefreshCollector(
    private val manager: ni2
) : FlowCollector<String> {
    /**
     * The emitted string is never read. Each emission triggers the same manager call.
     */
    override suspend fun emit(value: String) {
        ni2.`access$13300`(manager, 0, 1, null)
    }
}
