/*
 * Shows DebugScreen as a navigation destination, called like a function with the arguments a
 * Navigation Compose destination receives.
 */
package fr.telrobex.yatta.presentation.newui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import fr.telrobex.yatta.debug.DebugScreen

/**
 * The padding is set once when the instance is built and is applied on every invocation.
 */
internal class DeeplinkComposable13 constructor(private val paddingValues: PaddingValues) {
    @Composable
    operator fun invoke (
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The padding is passed on as a modifier, so the screen is inset by it.
        DebugScreen(modifier = Modifier.Companion.padding(paddingValues))
    }
}
