/*
 * Contract shared by the SFR check and the always-allowing no-op implementation.
 */
package fr.telrobex.androidtv.user.domain.usecases

interface SpecialAuthenticationUseCase {
    suspend fun refreshTokenIfExpired()
    suspend fun isAllowed(): Boolean
    suspend fun getDebugInfo(): String
    suspend fun onFakeAuth()
}
