/*
 * Holds one shared composable lambda whose body is empty and draws nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

object WarningAlertSingletons {
    val lambda1: @Composable () -> Unit = {}
}
