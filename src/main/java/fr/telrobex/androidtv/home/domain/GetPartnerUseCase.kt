/*
 * Loads one partner page from the repository. When immersive MEA is available, it runs the page
 * through the MEA use case's split before returning it.
 */
package fr.telrobex.androidtv.home.domain

import fr.telrobex.common.domain.MEAUseCase
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.PartnerRepository

class GetPartnerUseCase(
    private val meaUseCase: MEAUseCase,
    private val isImmersiveMEAAvailableUseCase: IsImmersiveMEAAvailableUseCase,
    private val partnerRepository: PartnerRepository,
) {
    /**
     * Fetches the partner page and splits its MEA when immersive MEA is available.
     */
    suspend operator fun invoke(): Page.PartnerPage? {
        // The partner key is fixed. A null page stays null on both branches.
        val page = partnerRepository.getPartnerPage("arte")
        return if (isImmersiveMEAAvailableUseCase()) {
            page?.applyImmersiveSplit(true)
        } else {
            page
        }
    }

    /**
     * Here it is only ever called with true, from inside the availability check.
     */
    private fun Page.PartnerPage.applyImmersiveSplit(isImmersiveEnabled: Boolean): Page.PartnerPage =
        meaUseCase.splitMEA(this, isImmersiveEnabled)
}
