/*
 * Renders the settings panel of an audio player: a header with a close button, an optional
 * auto-play switch, a playback-speed entry, a divider and a text action that leaves the player.
 * Two pieces of local state drive it: whether the speed selector overlay is shown, and the chosen
 * speed, which starts from stored preferences. Tapping the speed entry shows the overlay, and
 * picking a speed updates local state before the caller is told. The speed label therefore
 * refreshes without the caller passing anything back in. Dismissal is left to callers through
 * onClose and onLeavePlayer.
 */
package fr.telrobex.player.xp.audio.configpanel.settings

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.theme.LocalDimens
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.util.UserPrefsUtils
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.audio.configpanel.ConfigPanelHeader
import fr.telrobex.player.xp.audio.configpanel.ConfigPanelItem
import fr.telrobex.player.xp.audio.configpanel.ConfigPanelSwitchItem

@Composable
internal fun AudioSettingsPanel(
    modifier: Modifier = Modifier,
    autoPlay: Boolean,
    onAutoPlayChanged: ((Boolean) -> Unit)?,
    onSpeedOpen: () -> Unit,
    onSpeedSelected: (Float) -> Unit,
    onClose: () -> Unit,
    onLeavePlayer: () -> Unit
) {
    val dimens = LocalDimens.current
    val context = LocalContext.current
    // One source is shared by the container, the leave text and the selector overlay, and each
    // pairs it with indication = null, so none of them draws a ripple.
    val interessionSource = remember { MutableInteractionSource() }
    var showSpeedSelector by remember { mutableStateOf(false) }
    // Read once when the panel enters composition, since remember has no key; if no speed is
    // stored, the entry shows the label for 1f.
    var selectorSpeed by remember { mutableFloatStateOf(UserPrefsUtils.getSelectedSpeed(context) ?: 1f) }

    // No enabled flag is passed, so Back closes the whole panel even while the speed selector is
    // open, instead of going back to the list.
    BackHandler {
        onClose()
    }

    // The Box stacks its children, so the selector declared after the column is drawn over it when
    // visible.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable(interactionSource = interessionSource, indication = null) {}, // Consumes clicks on the settings container without any visual feedback.
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ConfigPanelHeader(
                modifier = Modifier,
                text = stringResource(id = R.string.ftv_player_panel_settings_title),
                leftIcon = null,
                contentDescriptionClose = stringResource(R.string.ftv_player_content_description_close_settings_panel),
                onClose = onClose
            )

            // The row exists only when a callback is supplied; with null there is no auto-play
            // control, and the label text follows autoPlay.
            onAutoPlayChanged?.let {
                ConfigPanelSwitchItem(
                    text = stringResource(
                        id = if (autoPlay) R.string.ftv_player_panel_settings_auto_next_switch_audio_enabled else R.string.ftv_player_panel_settings_auto_next_switch_audio_disabled
                    ),
                    checked = autoPlay,
                    onCheckedChange = onAutoPlayChanged
                )
            }

            // The right-hand label is computed from selectorSpeed, so a choice made in the
            // selector shows here on the next recomposition.
            ConfigPanelItem(
                modifier = Modifier.padding(top = dimens.panelItemPaddingTop),
                text = stringResource(R.string.ftv_player_panel_settings_video_speed),
                selectedText = getSpeedLabel(context, selectorSpeed)
            ) {
                // The overlay is shown locally first, then the caller is notified of the opening.
                showSpeedSelector = true
                onSpeedOpen()
            }

            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimens.panelItemPaddingTop),
                color = PlayerColors.Background.twelve,
                thickness = 1.dp
            )

            // Acts as the leave action: a full-width clickable text, with no ripple, that calls
            // onLeavePlayer.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimens.panelItemPaddingTop)
                    .clickable(interactionSource = interessionSource, indication = null) { onLeavePlayer() },
                text = stringResource(id = R.string.ftv_player_panel_settings_close_audio_player),
                color = PlayerColors.Foreground.quinary,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body1
            )
        }
        // Passing the full width as the offset makes the selector slide in from the right edge and
        // leave the same way, fading as it moves.
        AnimatedVisibility(
            visible = showSpeedSelector,
            enter = fadeIn() + slideInHorizontally { it },
            exit = fadeOut() + slideOutHorizontally { it }
        ) {
            // The empty click handler keeps taps on the overlay from reaching the list beneath. A
            // selection updates the local speed, then forwards it; onBack only hides the overlay,
            // while onClose closes the whole panel.
            SettingsSpeedSelector(
                modifier = Modifier.clickable(interactionSource = interessionSource, indication = null) {},
                backgroundColor = PlayerColors.Background.primary,
                items = UserPrefsUtils.SPEED_ARRAY.toList(),
                selectedItem = selectorSpeed,
                onSpeedSelected = {
                    selectorSpeed = it
                    onSpeedSelected(it)
                },
                onBack = { showSpeedSelector = false },
                onClose = onClose
            )
        }
    }
}

@Preview
@Composable
private fun SettingsPanelPreview() {
    // The theme wraps no content, so this preview renders nothing from the panel.
    PlayerTheme {
    }
}
