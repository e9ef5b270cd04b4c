/*
 * Presents a StateFlow whose value is read on demand from onValue, while collectors receive
 * changes from the updates flow instead.
 */
package unnamed

import androidx.annotation.RestrictTo
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class DerivedStateFlow<T>(
    private val onValue: () -> T,
    private val updates: Flow<T>,
) : StateFlow<T> {
    override val replayCache: List<T>
        get() = listOf(value)

    /**
     * Each collection builds its own stateIn in a new coroutineScope, dropping consecutive
     * duplicates and waiting for the first update. It suspends until cancelled, as the Nothing
     * return type requires.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        coroutineScope {
            updates
                .distinctUntilChanged()
                .stateIn(this)
                .collect(collector)
        }
    }

    override val value: T
        get() = onValue()
}
