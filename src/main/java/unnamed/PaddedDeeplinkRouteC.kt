/*
 * Returns destination content that shows ModifierWrapper padded by the given values. The lambda
 * captures those values when it is built, and the back stack entry is unused.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry

fun PaddedDeeplinkRouteC(paddingValues: PaddingValues): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { ModifierWrapper(Modifier.padding(paddingValues)) }
