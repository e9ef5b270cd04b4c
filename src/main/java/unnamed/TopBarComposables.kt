/*
 * Holds a composable top-bar lambda whose body renders nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

object TopBarComposables {
    val topBarLambda: @Composable () -> Unit = {
    }
}
