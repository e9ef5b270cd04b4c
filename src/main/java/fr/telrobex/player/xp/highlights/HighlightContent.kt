/*
 * Compose panel showing a header and, below it, a selectable list of highlights. It reports once
 * that the panel was shown and keeps the chosen highlight in remembered state. Each tap updates
 * that state, so the list can mark the choice, and is forwarded to onSelectHighlight.
 */
package fr.telrobex.player.xp.highlights

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.highlights.component.HighlightList
import fr.telrobex.player.xp.liveoptions.component.LiveOptionsContentHeader

@Composable
fun HighlightContent(
	modifier: Modifier = Modifier,
	list: List<Highlight>?,
	onDisplayHighlight: () -> Unit,
	onSelectHighlight: (Highlight) -> (Unit),
	onClose: () -> Unit
) {
	// Survives recomposition but resets when the panel leaves composition; starts with nothing
	// selected.
	val selectedHighlight = remember { mutableStateOf<Highlight?>(null) }
	// Keyed on Unit, so onDisplayHighlight fires once on entering composition, not on each
	// recomposition.
	LaunchedEffect(key1 = Unit) {
		onDisplayHighlight()
	}

	Column(
		modifier = modifier.background(PlayerColors.Background.senary),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		LiveOptionsContentHeader(
			stringResource(R.string.ftv_player_live_options_highlight_title),
			R.string.ftv_player_a11y_live_options_hide_highlights,
			onClose = onClose
		)
		// A null list shows only the header, while an empty list is still handed to HighlightList.
		list?.run {
			HighlightList(list, selectedHighlight.value) { highlight ->
				selectedHighlight.value = highlight
				onSelectHighlight(highlight)
			}
		}
	}
}
