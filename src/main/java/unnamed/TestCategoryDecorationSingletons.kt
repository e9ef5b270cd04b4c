/*
 * Holds one shared composable lambda that renders TestCategoryDecoration with no arguments.
 */
package unnamed

import androidx.compose.runtime.Composable

object TestCategoryDecorationSingletons {
    val lambda1: @Composable () -> Unit = { TestCategoryDecoration() }
}
