/*
 * Runs suspending blocks and logs any Exception through Timber instead of throwing it, returning
 * an empty list or the supplied value instead.
 */
package fr.telrobex.common.extensions

import timber.log.Timber

suspend fun <T> runLogging(block: suspend () -> List<T>): List<T> {
    return try {
        block()
    } catch (e: Exception) {
        Timber.e(e)
        emptyList()
    }
}

suspend fun <T> runLogging(
    value: T,
    block: suspend () -> Unit,
): T {
    try {
        block()
    } catch (e: Exception) {
        Timber.e(e)
    }
    // The value is returned whether or not the block failed.
    return value
}
