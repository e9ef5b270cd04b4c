/*
 * Shows the live highlights as a panel, with a header carrying a close control above a list of
 * highlight cells. It calls onDisplayHighlight once when the panel enters composition. It
 * remembers the last tapped highlight locally to mark that cell as selected, and passes each tap
 * on to onSelectHighlight.
 */
package fr.telrobex.player.xp.options.live.highlights

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import fr.telrobex.player.ui.theme.PlayerColors.Background
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.options.OptionsContentHeader
import fr.telrobex.player.xp.options.OptionsList
import fr.telrobex.player.xp.options.live.highlights.component.HighlightCell

@Composable
fun HighlightContent(
    modifier: Modifier = Modifier,
    highlights: List<Highlight>?,
    @DrawableRes closeIcon: Int?,
    onDisplayHighlight: () -> Unit,
    onSelectHighlight: (Highlight) -> Unit,
    onClose: () -> Unit,
) {
    // The selection lives only in this composable's remembered state. It starts as null, so no
    // cell is marked at first, and it resets if the panel leaves composition.
    var selectedHighlight by remember { mutableStateOf<Highlight?>(null) }

    // With the constant Unit key, the effect runs once on entering composition and is not rerun on
    // recomposition.
    LaunchedEffect(Unit) {
        onDisplayHighlight()
    }

    Column(
        modifier = modifier.background(Background.senary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OptionsContentHeader(
            stringResource(id = R.string.ftv_player_live_options_highlight_title),
            a11yHideIconLabel = R.string.ftv_player_a11y_live_options_hide_highlights,
            closeIcon = closeIcon,
            onClose = onClose,
        )
        // A cell counts as selected when the remembered highlight equals the list element at its
        // index.
        OptionsList(
            list = highlights,
        ) { index, item ->
            HighlightCell(
                Modifier.fillMaxWidth(),
                item.title ?: "",
                item.highlightedAt,
                item.imageUrl ?: "",
                selectedHighlight == highlights?.get(index),
            ) {
                // The local state is updated before the callback runs, so the tapped cell redraws
                // as selected whatever the caller does.
                selectedHighlight = item
                onSelectHighlight.invoke(item)
            }
        }
    }
}
