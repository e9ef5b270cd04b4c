/*
 * Enables the exit-app popup only when the brand indicator reports neither isFree nor isSfr.
 */
package fr.telrobex.androidtv.home.domain

import fr.telrobex.androidtv.main.BrandIndicator

class IsExitAppPopupEnabledUseCase(
    private val brandIndicator: BrandIndicator,
) {
    operator fun invoke(): Boolean {
        return !brandIndicator.isFree && !brandIndicator.isSfr
    }
}
