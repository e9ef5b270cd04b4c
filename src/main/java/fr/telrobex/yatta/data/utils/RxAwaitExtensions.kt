/*
 * Suspends until the source completes and returns its last item, or null if it fails or emits
 * nothing.
 */
package fr.telrobex.yatta.data.utils

import io.reactivex.ObservableSource
import kotlinx.coroutines.rx2.awaitLast

suspend fun <T> ObservableSource<T>.await(): T? = try {
  awaitLast()
} catch (e: Exception) {
  null
}
