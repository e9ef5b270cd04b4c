/*
 * Keeps a keyed map of items in a StateFlow and exposes it read-only as items. Each write switches
 * to the default dispatcher from the injected DispatcherProvider and replaces the whole map with
 * an edited copy, so every change reaches collectors as a new map. Keys may be null for reads and
 * clear, but update takes only non-null keys.
 */
package fr.telrobex.common.data.common.datasource

import androidx.annotation.AnyThread
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class InMemoryLocalDataSource<T : Any?> : KoinComponent {

    private val dispatcherProvider: DispatcherProvider by inject()

    /**
     * Reading the dispatcher here resolves the Koin injection during construction, so
     * DispatcherProvider must already be registered.
     */
    private val defaultDispatcher = dispatcherProvider.default

    private val mutableItems = MutableStateFlow(mapOf<Any?, T?>())

    val items: StateFlow<Map<Any?, T?>> = mutableItems.asStateFlow()

    @AnyThread
    suspend fun clear(key: Any?) =
        withContext(defaultDispatcher) {
            // Removing a key that is absent yields an equal map, and StateFlow does not emit equal
            // values.
            mutableItems.update { it.toMutableMap().apply { this.remove(key) } }
        }

    @AnyThread
    suspend fun clearAll() =
        withContext(defaultDispatcher) {
            mutableItems.update { emptyMap() }
        }

    @AnyThread
    suspend fun update(key: Any, item: T?) =
        withContext(defaultDispatcher) {
            mutableItems.update {
                // A null item keeps the key with a null value, unlike clear.
                it.toMutableMap().apply { this[key] = item }
            }
        }

}
