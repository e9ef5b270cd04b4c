/*
 * Koin wiring for the partner channel page; the public module includes the private domain module,
 * so loading it alone is enough.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.domain.channel.partner.GetPartnerUseCase
import fr.telrobex.yatta.domain.channel.partner.PartnerPlaylistsMeaMapper
import fr.telrobex.yatta.presentation.view.fragment.channel.partner.PartnerViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

private val domainModule = module {
    factory { PartnerPlaylistsMeaMapper() }
    // Each request builds a new use case, and Koin resolves its constructor arguments from the
    // graph.
    factoryOf(::GetPartnerUseCase)
}

val partnerChannelPagePresentationModule = module {
    includes(domainModule)
    viewModelOf(::PartnerViewModel)
}
