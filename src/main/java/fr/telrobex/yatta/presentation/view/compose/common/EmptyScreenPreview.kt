/*
 * Renders EmptyScreen with sample content so its layout can be checked: a logo, a title, a 50-word
 * placeholder description and all three actions, each with a no-op click.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

import fr.telrobex.yatta.newdesign.DiffusionLogos

@Composable
internal fun EmptyScreenPreview() {
    EmptyScreen(
        state = EmptyScreenState(
            logo = DiffusionLogos.FRANCE_TV.long,
            title = "Titre sur 2 lignes maximum",
            description = LoremIpsum(50).values.joinToString(),
            primaryAction = EmptyScreenAction(label = "Primary action", onClick = {}),
            secondaryAction = EmptyScreenAction(label = "Secondary action", onClick = {}),
            tertiaryAction = EmptyScreenAction(label = "Tertiary action", onClick = {})
        )
    )
}
