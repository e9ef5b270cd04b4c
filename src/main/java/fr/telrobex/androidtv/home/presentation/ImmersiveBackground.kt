/*
 * Draws a full-size, solid near-black backdrop for the immersive home screen, used inside an
 * animated visibility scope.
 */
package fr.telrobex.androidtv.home.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun ImmersiveBackground(scope: AnimatedVisibilityScope) {
    // The box has no content, so its size comes only from fillMaxSize, and the colour covers all
    // the space its parent allows.
    Box(
        modifier = Modifier
            .background(Color(0xFF0D0D0D))
            .fillMaxSize(),
    )
}
