/*
 * Renders a configuration panel's header row: an optional left icon button, a title that fills the
 * remaining width, and a close button that is always shown. The left icon gets a back content
 * description only when a click handler is supplied, and the title is indented only when that icon
 * exists. Two previews show the header with and without the left icon.
 */
package fr.telrobex.player.xp.audio.configpanel

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.player.ui.R as PlayerUiR
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.audio.component.IconButton

@Composable
fun ConfigPanelHeader(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes leftIcon: Int? = null,
    contentDescriptionClose: String? = null,
    onClickOnLeftIcon: (() -> Unit)? = null,
    onClose: () -> Unit = {}
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        leftIcon?.let {
            // The back description is read only when onClickOnLeftIcon is non-null, so an icon
            // given without a handler gets a null description and its click does nothing.
            val contentDescriptionBack = onClickOnLeftIcon?.let {
                stringResource(id = R.string.ftv_player_content_description_back)
            }
          IconButton(
              contentDescription = contentDescriptionBack,
              onClick = { onClickOnLeftIcon?.invoke() },
              icon = leftIcon
            )
        }
        // weight(1f) makes the title take all the space between the icons, which pushes the close
        // button to the right end; the 10.dp start padding applies only when leftIcon is set.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = leftIcon?.let { 10.dp } ?: 0.dp),
            style = MaterialTheme.typography.h6,
            color = MaterialTheme.colors.onSurface
        )

        // A null or empty contentDescriptionClose falls back to the close-panel string resource,
        // so passing "" behaves the same as passing nothing.
        val contentDescriptionClosePanel = if (!contentDescriptionClose.isNullOrEmpty()) contentDescriptionClose else stringResource(id = R.string.ftv_player_content_description_close_panel)
        IconButton(
            contentDescription = contentDescriptionClosePanel,
            onClick = onClose,
            icon = PlayerUiR.drawable.ftv_player_ic_close
        )
    }
}

@Preview
@Composable
private fun ConfigPanelHeaderWithBackLeftIconPreview() {
    PlayerTheme {
        ConfigPanelHeader(text = "Title with back icon", leftIcon = R.drawable.ic_left_arrow)
    }
}

@Preview
@Composable
private fun ConfigPanelHeaderWithoutLeftIconPreview() {
    PlayerTheme {
        ConfigPanelHeader(text = "Title without back icon")
    }
}
