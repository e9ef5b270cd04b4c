/*
 * Decides whether an item may be shown for the current age. Outside Okoo mode, and for items that
 * are neither Program nor Collection, every item is allowed.
 */
package fr.telrobex.androidtv.search.domain

import fr.telrobex.common.domain.GetCurrentAgeUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.Item

class ItemAvailabilityAgeChecker(
    private val getCurrentAgeUseCase: GetCurrentAgeUseCase,
    private val okooModeUseCase: IsInOkooModeUseCase,
) {
    suspend fun isItemAvailableForCurrentAge(item: Item): Boolean {
        if (!okooModeUseCase()) return true
        if (item !is Item.Program && item !is Item.Collection) return true

        val currentAge = getCurrentAgeUseCase()
        // A missing age or minAge counts as allowed. For example, minAge 10 with age 8 gives
        // false.
        return currentAge == null || item.minAge == null || item.minAge!! <= currentAge
    }
}
