/*
 * Returns destination content that shows OverseasScreen without padding; the back stack entry goes
 * unused.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

fun NoPaddingDeeplinkRouteD(): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { OverseasScreen() }
