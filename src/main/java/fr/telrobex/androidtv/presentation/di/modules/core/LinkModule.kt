/*
 * Wires the section-link use cases and their link repository into Koin as factories, so each
 * request builds a new instance from dependencies resolved in the loaded modules.
 */
package fr.telrobex.androidtv.presentation.di.modules.core

import fr.telrobex.common.data.repositories.link.LinkRepositoryImpl
import fr.telrobex.common.data.repositories.user.AuthTokenProvider
import fr.telrobex.common.domain.links.CanSectionLinkBeDisplayableUseCase
import fr.telrobex.common.domain.links.GetSectionLinkUseCase
import fr.telrobex.common.domain.links.LinkRepository
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import org.koin.dsl.module

val linkModule = module {
    factory { CanSectionLinkBeDisplayableUseCase(get()) }
    factory { GetSectionLinkUseCase(get(), get()) }
    // The typed factory exposes LinkRepositoryImpl only under LinkRepository, and the typed locals
    // pin each get() to one type, since the constructor takes the token provider before the login
    // repository.
    factory<LinkRepository> {
        val playlistRepository: PlaylistRepository = get()
        val loginRepository: LoginRepository = get()
        val authTokenProvider: AuthTokenProvider = get()
        val userLocalRepository: UserLocalRepository = get()
        LinkRepositoryImpl(playlistRepository, authTokenProvider, loginRepository, userLocalRepository)
    }
    factory { LoadSectionLinkUseCase(get(), get<DispatcherProvider>().default) }
}
