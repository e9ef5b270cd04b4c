/*
 * Declares two identical composable lambdas that render XpFtvPlayerView in preview mode, each
 * building a new player and frame layout from the current LocalContext.
 */
package fr.telrobex.player.xp

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import fr.telrobex.player.FtvPlayerFrameLayout

/**
 * Holds the Compose lambdas used to preview [XpFtvPlayerView].
 */
internal object `ComposableSingletons$XpFtvPlayerViewKt` {

    internal val lambda_1: @Composable () -> Unit = @Composable {
        // Both the player and the view read LocalContext.current at the point of composition, so
        // they share the context that hosts the preview.
        XpFtvPlayerView(
            isPreview = true,
            player = XpFtvPlayerImpl(context = LocalContext.current),
            playerView = FtvPlayerFrameLayout(LocalContext.current),
        )
    }

    /**
     * Matches lambda_1 argument for argument.
     */
    internal val lambda_2: @Composable () -> Unit = @Composable {
        XpFtvPlayerView(
            isPreview = true,
            player = XpFtvPlayerImpl(context = LocalContext.current),
            playerView = FtvPlayerFrameLayout(LocalContext.current),
        )
    }
}
