/*
 * Renders a full-screen playback-speed picker: a header with back and close actions sits above a
 * scrolling list of speeds, and the row equal to selectedItem is marked as selected. Tapping a row
 * reports that speed and then closes the panel. The system back press and the header's left icon
 * both go to onBack. getSpeedLabel supplies each row's title.
 */
package fr.telrobex.player.xp.audio.configpanel.settings

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerDimens
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.ui.theme.LocalDimens
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.audio.configpanel.ConfigPanelHeader

@Composable
fun SettingsSpeedSelector(
    modifier: Modifier = Modifier,
    backgroundColor: Color?,
    items: List<Float>,
    selectedItem: Float,
    onSpeedSelected: (Float) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    val dimens = LocalDimens.current
    val context = LocalContext.current
    // The system back press calls onBack, just like the header's left icon, so both ways out of
    // the panel behave the same.
    BackHandler(onBack = onBack)
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor ?: PlayerColors.Background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ConfigPanelHeader(
            modifier = Modifier,
            text = stringResource(R.string.ftv_player_panel_settings_video_speed),
            leftIcon = R.drawable.ftv_player_ic_back,
            contentDescriptionClose = stringResource(R.string.ftv_player_content_description_close_settings_video_speed_panel),
            onClickOnLeftIcon = onBack,
            onClose = onClose
        )
        // weight(1f) gives the list the height left under the header, so the list scrolls inside
        // the column instead of pushing the header off screen.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(PlayerDimens.panelPadding),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(items) { item ->
                SettingsSelectorItem(
                    modifier = Modifier.padding(top = dimens.panelItemPaddingTop),
                    isSelected = item == selectedItem,
                    title = getSpeedLabel(context, item),
                    onSelect = {
                        // Selecting a speed also closes the panel
                        onSpeedSelected(item)
                        onClose()
                    }
                )
            }
        }
    }
}

@Preview
@Composable
private fun SettingsSpeedSelectorPreview() {
    PlayerTheme {
        // The null background shows the fallback color, and selecting 1f shows the default-speed
        // label as the selected row.
        SettingsSpeedSelector(
            items = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f),
            backgroundColor = null,
            selectedItem = 1f,
            onSpeedSelected = {},
            onBack = {},
            onClose = {},
        )
    }
}

/**
 * Exactly 1f gets the localized default-speed text; any other value uses Float's toString, so 1.5f
 * becomes "x 1.5" and 2f becomes "x 2.0".
 */
fun getSpeedLabel(context: Context, speed: Float): String {
    return if (speed == 1f) {
        context.getString(R.string.ftv_player_panel_settings_default_speed)
    } else {
        "x $speed"
    }
}
