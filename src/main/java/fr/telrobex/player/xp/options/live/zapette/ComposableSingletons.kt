/*
 * Holds a composable lambda that draws Zapette from the mock data in MockPreviewZapette. It passes
 * the title and items of both tabs, true, the id of the second tab's first item, and no-op
 * callbacks.
 */
package fr.telrobex.player.xp.options.live.zapette

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.options.live.zapette.component.MockPreviewZapette

object ComposableSingletons {

    /**
     * lambda_1 calls secondTabItems.first(), so it throws NoSuchElementException if that mock list
     * is ever emptied.
     */
    object ZapetteKt {
        /**
         * Lambda used only for preview.
         */
        internal val lambda_1: @Composable () -> Unit = {
            val modifier = Modifier.background(PlayerColors.Background.senary)
            val zapette = MockPreviewZapette
            Zapette(
                modifier,
                zapette.firstTabTitle,
                zapette.firstTabItems,
                zapette.secondTabTitle,
                zapette.secondTabItems,
                true,
                zapette.secondTabItems.first().id,
                { },
                { },
                { _, _ -> },
            )
        }
    }
}
