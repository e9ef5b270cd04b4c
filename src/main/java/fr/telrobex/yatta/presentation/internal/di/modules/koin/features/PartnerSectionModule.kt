/*
 * Wires the partner section screen into Koin, from view model down to network and cache. The view
 * model gets a content use case, which gets the repository, which is built from a Retrofit
 * service, a JSON page transformer and a cache handler. That cache handler is registered under a
 * private qualifier, so only a lookup naming the same qualifier can resolve it.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.yatta.data.channel.partner.section.PartnerSectionRepositoryImpl
import fr.telrobex.yatta.data.deep.DeepPageLocalDataSource
import fr.telrobex.yatta.domain.channel.partner.section.GetPartnerSectionContentUseCase
import fr.telrobex.yatta.domain.channel.partner.section.PartnerSectionRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.view.fragment.channel.partner.section.PartnerSectionScreenViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Names the cache handler of partner section pages. */
private class CacheHandlerQualifier

val partnerSectionModule = module {

    // Koin's viewModel DSL gives each owner its own view model, kept across configuration changes.
    viewModel {
        PartnerSectionScreenViewModel(
            savedStateHandle = get(),
            topBarProvider = get(),
            getPartnerSectionContentUseCase = get(),
            homeCarouselMapper = get(),
            sendEventUseCase = get(),
            downloadActionDelegate = get(),
            downloadStateMapper = get(),
            resourcesProvider = get(),
            navigator = get(),
            dispatcherProvider = get()
        )
    }

    // A factory builds a new use case on every get, so it holds no state between screens.
    factory {
        GetPartnerSectionContentUseCase(
            repository = get(),
            updateWatchPercentageUseCase = get(),
            sectionTransformer = get(),
            dispatcherProvider = get()
        )
    }


    // The expiration helper and local data source are created inline rather than injected, so this
    // handler owns its own instances.
    single(qualifier = named<CacheHandlerQualifier>()) {
        CacheHandler(
            dispatcherProvider = get(),
            timeProvider = get(),
            cacheExpirationHelper = CacheExpirationHelper(timeProvider = get()),
            localDataSource = DeepPageLocalDataSource()
        )
    }

    // Bound to the interface, so requests for PartnerSectionRepository get this instance; the
    // Retrofit service is created once, when the single is first resolved.
    single<PartnerSectionRepository> {
        val service =
            getRetrofitProxy().create(PartnerSectionRepositoryImpl.PartnerSectionApiService::class.java)
        PartnerSectionRepositoryImpl(
            api = service,
            jsonPageTransformer = get(),
            cacheHandler = get(qualifier = named<CacheHandlerQualifier>()),
            platform = getPlatform(),
            dispatcherProvider = get()
        )
    }

}
