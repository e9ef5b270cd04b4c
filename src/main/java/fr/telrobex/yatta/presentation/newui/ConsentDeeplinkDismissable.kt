/*
 * A destination that shows no content: on entering composition it runs the dismiss callback and
 * then removes the consent route from the back stack.
 */
package fr.telrobex.yatta.presentation.newui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import fr.telrobex.yatta.navigation.AppNavigationScreen

@Composable
fun ConsentDeeplinkDismissable(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    navController: NavController,
    onDismiss: () -> Unit,
) {
    // Keying on Unit runs the block once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        onDismiss()
        // The inclusive pop also removes this entry, so back navigation skips the empty screen.
        navController.popBackStack(AppNavigationScreen.ConsentScreen::class, inclusive = true)
    }
}
