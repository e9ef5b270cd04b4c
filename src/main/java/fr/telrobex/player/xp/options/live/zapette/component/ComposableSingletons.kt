/*
 * Holds preview lambdas for the zapette components, each drawing with the shared
 * MockPreviewZapette data on a PlayerColors background. ZapetteCellKt draws one cell twice from
 * the second tab's first item. The two copies differ only in the boolean argument, true in
 * lambda_1 and false in lambda_2, so both values of that flag can be compared. ZapetteListKt draws
 * the whole second-tab list at full size on the primary background, passing 1 and two no-op
 * callbacks.
 */
package fr.telrobex.player.xp.options.live.zapette.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import fr.telrobex.player.ui.theme.PlayerColors

object ComposableSingletons {

    /**
     * Both lambdas read title, subtitle, iconUrl and iconContentDescription from
     * secondTabItems.first(). That first event has a null description, so these previews pass null
     * for it and never exercise a described icon. They also use the senary background rather than
     * the primary one used by the list.
     */
    object ZapetteCellKt {
        /**
         * Lambda used only for preview.
         */
        internal val lambda_1: @Composable () -> Unit = {
            val modifier = Modifier.background(PlayerColors.Background.senary)
            val zapette = MockPreviewZapette
            val iconUrl = zapette.secondTabItems.first().iconUrl
            val iconContentDescription = zapette.secondTabItems.first().iconContentDescription
            ZapetteCell(
                modifier,
                zapette.secondTabItems.first().title,
                zapette.secondTabItems.first().subtitle,
                iconUrl,
                iconContentDescription,
                true,
                { },
            )
        }

        /**
         * Lambda used only for preview.
         */
        internal val lambda_2: @Composable () -> Unit = {
            val modifier = Modifier.background(PlayerColors.Background.senary)
            val zapette = MockPreviewZapette
            val iconUrl = zapette.secondTabItems.first().iconUrl
            val iconContentDescription = zapette.secondTabItems.first().iconContentDescription
            ZapetteCell(
                modifier,
                zapette.secondTabItems.first().title,
                zapette.secondTabItems.first().subtitle,
                iconUrl,
                iconContentDescription,
                false,
                { },
            )
        }
    }

    /**
     * The list gets fillMaxSize before background, so the primary colour fills the whole space the
     * preview offers rather than just the list content.
     */
    object ZapetteListKt {
        /**
         * Lambda used only for preview.
         */
        internal val lambda_1: @Composable () -> Unit = {
            val modifier = Modifier
                .fillMaxSize()
                .background(PlayerColors.Background.primary)
            val zapette = MockPreviewZapette
            ZapetteList(
                modifier,
                zapette.secondTabItems,
                1,
                { },
                { },
            )
        }
    }
}
