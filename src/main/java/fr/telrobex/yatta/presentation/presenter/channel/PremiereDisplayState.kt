/*
 * Tells the view whether to show the editorialized page or a plain list of overseas regions.
 */
package fr.telrobex.yatta.presentation.presenter.channel

import fr.telrobex.yatta.domain.content.DisplayableRegion

sealed class PremiereDisplayState {
    object Editorialized : PremiereDisplayState()
    data class NotEditorialized(val overseasRegions: List<DisplayableRegion>) : PremiereDisplayState()
}
