package fr.telrobex.androidtv.login.domain

import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.common.domain.repositories.LoginRepository

/**
 * Decides whether the player may start without showing the sign-in screen, based on brand first
 * and login state second.
 */
class CanStartPlayerUseCase(
    private val loginRepository: LoginRepository,
    private val brandIndicator: BrandIndicator,
) {
    suspend operator fun invoke(isLoginRequired: Boolean): Boolean {
        // If Bouygues, don't show signIn screen if live is supported
        // If Free, or SFR, don't show signIn screen
        if (brandIndicator.isBouygues && brandIndicator.isLiveSupported ||
            brandIndicator.isFree ||
            brandIndicator.isSfr
            ) {
            return true
        }

        // Only other brands reach here: a connected user, or a caller not requiring login, may
        // start.
        val user = loginRepository.getLoginUserAsync()
        return user.isConnected || !isLoginRequired
    }
}
