/*
 * Maps each flow value with a suspending block and drops consecutive equal results.
 */
package fr.telrobex.common.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

fun <T, R> Flow<T>.distinctMapUntilChanged(block: suspend (T) -> R): Flow<R> {
    return map { block(it) }.distinctUntilChanged()
}
