/*
 * Holds one empty composable lambda, shared through a getter so callers reuse a single instance.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object CustomScrollableTabRowSingletons {
    @Suppress("ktlint:standard:backing-property-naming")
    private val `lambda-1`: @Composable (() -> Unit) = {
    }

    val lambda1: @Composable () -> Unit
        get() = `lambda-1`
}
