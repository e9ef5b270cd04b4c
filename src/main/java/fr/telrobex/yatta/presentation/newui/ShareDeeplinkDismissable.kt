/*
 * A destination that shows no content. When it enters composition, it decodes the share route's
 * arguments from its back stack entry. It starts the intent that the share utility builds from
 * them, then pops the share route.
 */
package fr.telrobex.yatta.presentation.newui

import android.app.Activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute

import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.view.common.ShareUtils

@Composable
fun ShareDeeplinkDismissable(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    navController: NavController,
    activity: Activity,
) {
    LaunchedEffect(Unit) {
        val shareScreen = backStackEntry.toRoute<AppNavigationScreen.ShareScreen>()
        activity.startActivity(ShareUtils.getShareIntent(shareScreen))
        // The inclusive pop removes this entry too, so returning from the started activity lands
        // on the previous screen.
        navController.popBackStack(AppNavigationScreen.ShareScreen::class, inclusive = true)
    }
}
