/*
 * Reports whether manual sign-in is offered: true for every brand except Bouygues.
 */
package fr.telrobex.androidtv.login.domain

import fr.telrobex.androidtv.main.BrandIndicator

class IsManualSignInEnabledUseCase(
    private val brandIndicator: BrandIndicator,
) {

    operator fun invoke() = !brandIndicator.isBouygues
}
