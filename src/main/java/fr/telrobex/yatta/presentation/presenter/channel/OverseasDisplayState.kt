package fr.telrobex.yatta.presentation.presenter.channel

import fr.telrobex.yatta.domain.region.DisplayableRegion

/**
 * Load state of the overseas regions; only Success carries a list.
 */
sealed class OverseasDisplayState {
    object Loading : OverseasDisplayState()
    object Error : OverseasDisplayState()
    data class Success(val overseasRegions: List<DisplayableRegion>) : OverseasDisplayState()
}
