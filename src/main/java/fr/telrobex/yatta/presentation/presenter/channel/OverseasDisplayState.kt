/*
 * Result of loading overseas regions: in progress, failed, or succeeded with the displayable
 * regions.
 */
package fr.telrobex.yatta.presentation.presenter.channel

import fr.telrobex.yatta.domain.content.DisplayableRegion

sealed class OverseasDisplayState {
    object Loading : OverseasDisplayState()
    object Error : OverseasDisplayState()
    data class Success(val overseasRegions: List<DisplayableRegion>) : OverseasDisplayState()
}
