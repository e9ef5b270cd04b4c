/*
 * Pairs an EPG display card with the Video it was built from.
 */
package fr.telrobex.yatta.presentation.presenter.epg

import fr.telrobex.yatta.design.molecule.displayable.DisplayableVideoCard
import fr.telrobex.yatta.domain.content.Video

data class DisplayableEpgVideoCard(
        val displayableVideoCard: DisplayableVideoCard,
        val video: Video
)
