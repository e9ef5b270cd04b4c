/*
 * Registers with Koin the section-link bindings: one link repository and three use cases, all as
 * factories, so each injection gets new instances.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.repositories.link.LinkRepositoryImpl
import fr.telrobex.common.domain.links.CanSectionLinkBeDisplayableUseCase
import fr.telrobex.common.domain.links.GetSectionLinkUseCase
import fr.telrobex.common.domain.links.LinkRepository
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.provider.DispatcherProvider
import org.koin.dsl.module

val linkModule = module {

    factory { GetSectionLinkUseCase(get(), get()) }
    factory { CanSectionLinkBeDisplayableUseCase(get()) }
    factory<LinkRepository> {
        LinkRepositoryImpl(
            get(),
            get(),
            get(),
            get()
        )
    }
    // The loader gets the provider's default dispatcher itself, not the provider.
    factory {
        LoadSectionLinkUseCase(
            get(),
            get<DispatcherProvider>().default,
        )
    }
}
