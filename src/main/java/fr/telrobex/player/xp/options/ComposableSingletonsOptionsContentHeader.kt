/*
 * Keeps two ready-made composable lambdas that call OptionsContentHeader with the same fixed
 * title, accessibility string resource, null fourth argument and empty callback. They differ only
 * in the third argument.
 */
package fr.telrobex.player.xp.options

import androidx.compose.runtime.Composable
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.options.live.livechat.data.model.Sponsor

object `ComposableSingletons$OptionsContentHeaderKt` {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        OptionsContentHeader(
            "La Live Zone",
            R.string.ftv_player_a11y_live_options_hide_zapette,
            null,
            null,
            {}
        )
    }

    /**
     * Unlike lambda_1, this passes a Sponsor built from an image address and a name instead of
     * null.
     */
    internal val lambda_2: @Composable () -> Unit = @Composable {
        OptionsContentHeader(
            "La Live Zone",
            R.string.ftv_player_a11y_live_options_hide_zapette,
            Sponsor(
                "https://cf-blast-storage.livelikecdn.com/assets/45b465bb-adf2-45b9-8ba6-57be8f2676e8.png",
                "samsung"
            ),
            null,
            {}
        )
    }
}
