/*
 * Returns true, meaning the program call-to-action is absent, whenever either checked brand flag
 * is set.
 */
package fr.telrobex.androidtv.program.domain

import fr.telrobex.androidtv.main.BrandIndicator

class IsProgramCtaAbsentUseCase(
    private val brandIndicator: BrandIndicator
) {
    operator fun invoke(): Boolean =
        brandIndicator.isBouygues || brandIndicator.isFree
}
