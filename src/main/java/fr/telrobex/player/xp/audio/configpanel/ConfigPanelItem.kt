/*
 * Draws one tappable row of a settings panel: a label on the left, the chosen value right-aligned
 * next to it, and a chevron at the end. The caller passes both strings and the click action, and
 * the row keeps no state of its own. A preview shows it inside the player theme.
 */
package fr.telrobex.player.xp.audio.configpanel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerTheme

@Composable
fun ConfigPanelItem(
    modifier: Modifier = Modifier,
    text: String,
    selectedText: String,
    onClick: () -> Unit = {}
) {
    // A tap anywhere on the row calls onClick. indication = null means no ripple or highlight
    // shows on press. The interaction source is remembered so it lasts across recompositions.
    Row(
        modifier = modifier.clickable(
            indication = null,
            interactionSource = remember { MutableInteractionSource() },
            onClick = { onClick() }
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both texts have weight 1, so each gets half the width left over after the icon. Long
        // text wraps instead of pushing the chevron off the row.
        Text(
            text = text,
            modifier = Modifier.weight(1F),
            color = PlayerColors.Foreground.quinary,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body1,
        )
        Text(
            text = selectedText,
            modifier = Modifier
                .weight(1F)
                .padding(end = 10.dp),
            color = PlayerColors.Foreground.tertiary,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body1,
        )
        // The icon is decorative, so its null content description lets screen readers skip it.
        Icon(
            painter = painterResource(R.drawable.ftv_player_ic_chevron_right),
            contentDescription = null,
            tint = PlayerColors.Foreground.quinary,
        )
    }
}

@Composable
@Preview
private fun ConfigPanelItemPreview() {
    PlayerTheme {
        ConfigPanelItem(
            text = "Audio channels",
            selectedText = "S√©chage des cheveux",
        )
    }
}
