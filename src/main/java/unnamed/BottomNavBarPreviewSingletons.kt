/*
 * Keeps one shared composable lambda rendering the bottom navigation preview.
 */
package unnamed

import androidx.compose.runtime.Composable

object BottomNavBarPreviewSingletons {
    val bottomBarLambda: @Composable () -> Unit = { PreviewBottomNavBar() }
}
