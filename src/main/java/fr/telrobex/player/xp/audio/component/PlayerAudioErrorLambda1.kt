package fr.telrobex.player.xp.audio.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R

// Content of the retry button.
internal val PlayerAudioErrorLambda1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.ftv_player_audio_error_cta_retry), style = MaterialTheme.typography.body1, color = PlayerColors.Foreground.primaryReverse)
}
