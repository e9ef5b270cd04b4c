/*
 * Authentication that always allows access: refresh and fake auth do nothing, and debug info is
 * empty.
 */
package fr.telrobex.androidtv.user.domain.usecases

internal class NoOpSpecialAuthenticationUseCase : SpecialAuthenticationUseCase {
    override suspend fun refreshTokenIfExpired() {}
    override suspend fun isAllowed() = true
    override suspend fun getDebugInfo(): String = ""
    override suspend fun onFakeAuth() {}
}
