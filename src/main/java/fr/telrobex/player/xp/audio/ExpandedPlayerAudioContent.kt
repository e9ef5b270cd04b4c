package fr.telrobex.player.xp.audio

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.theme.PlayerColors

/**
 * Affiche ExpandedPlayerAudio avec des valeurs fictives et des callbacks vides.
 */
@Composable
internal fun ExpandedPlayerAudioContent() {
    // Arguments are positional, so their order must match ExpandedPlayerAudio's parameters; every
    // callback is empty, so no interaction changes anything.
    ExpandedPlayerAudio(
        Modifier.background(PlayerColors.Background.primary),
        "imageUrl",
        "Program Title",
        "Track Title",
        true,
        false,
        0,
        100,
        true,
        false,
        null,
        null,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {}
    )
}
