/*
 * Returns an item's minimum age only when it blocks the child: in the mode IsInOkooModeUseCase
 * reports, and with a known age below it.
 */
package fr.telrobex.common.domain

class GetMinimumAgeForContentUseCase (
    private val isInOkooModeUseCase: IsInOkooModeUseCase
) {

    operator fun invoke(kidCurrentAge: Int?, item: Item): Int? {

        if (!isInOkooModeUseCase()) {
            return null
        }

        kidCurrentAge ?: return null

        // A missing minAge counts as 0, so it never blocks; for example, minAge 12 with age 8
        // gives 12, and with age 12 gives null.
        val videoMinimumAge = item.minAge ?: 0

        return if (videoMinimumAge > kidCurrentAge) {
            item.minAge
        } else {
            null
        }
    }
}
