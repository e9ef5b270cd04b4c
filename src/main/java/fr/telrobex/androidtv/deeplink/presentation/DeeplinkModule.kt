/*
 * Registers with Koin the objects the deeplink screen needs. The holder, navigation store and
 * kids-mode repository are singletons, so every resolution shares one instance. The kids-mode use
 * case is rebuilt on each request. The view model is created per view-model owner, with twenty
 * dependencies resolved by type from the graph.
 */
package fr.telrobex.androidtv.deeplink.presentation

import fr.telrobex.androidtv.androidtvchannel.core.LocalAndroidTvItemDataStore
import fr.telrobex.androidtv.androidtvchannel.core.LocalChannelDataStore
import fr.telrobex.androidtv.androidtvchannel.data.transformer.AndroidTvItemTransformer
import fr.telrobex.androidtv.collections.domain.CollectionRepository
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.ItemTransformer
import fr.telrobex.androidtv.program.domain.ProgramRepository
import fr.telrobex.androidtv.watchnext.domain.WatchNextLocalDataStore
import fr.telrobex.androidtv.watchnext.domain.WatchNextProvider
import fr.telrobex.common.domain.UpdateInOkooModeUseCase
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.common.domain.repositories.ChannelRepository
import fr.telrobex.common.domain.repositories.DeeplinkInfoRepository
import fr.telrobex.common.domain.repositories.EventRepository
import fr.telrobex.common.domain.repositories.LiveRepository
import fr.telrobex.common.domain.repositories.PartnerRepository
import fr.telrobex.common.domain.repositories.VideoContentRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import unnamed.DeeplinkUriHolder
import unnamed.KidsModeAvailability
import unnamed.KidsModeRepositoryImpl
import unnamed.KidsModeUseCase
import unnamed.PlayerNavigationStore
import org.koin.core.module.Module
import org.koin.dsl.module

val deeplinkActivityModule: Module = module {
    // What DeeplinkActivity hands on besides the route URIs, and the box's kids mode it pushes.
    single { DeeplinkUriHolder() }
    single { PlayerNavigationStore() }
    // Registered under its concrete class only, so a lookup by an interface type would not find
    // this instance.
    single { KidsModeRepositoryImpl() }
    // get<KidsModeRepositoryImpl>() asks for the concrete type registered above, while the
    // argument of KidsModeAvailability is inferred from its constructor, so a missing binding of
    // that type fails only when this factory first runs.
    factory { KidsModeUseCase(KidsModeAvailability(get()), get<KidsModeRepositoryImpl>()) }
    viewModel {
        // Arguments are positional, so their order must match the DeeplinkViewModel constructor,
        // and each explicit type picks which binding is injected; reordering means changing both
        // sides.
        DeeplinkViewModel(
            get<VideoContentRepository>(),
            get<ChannelRepository>(),
            get<PartnerRepository>(),
            get<LiveRepository>(),
            get<EventRepository>(),
            get<DeeplinkInfoRepository>(),
            get<CollectionRepository>(),
            get<ProgramRepository>(),
            get<CategoryRepository>(),
            get<TrackingRepository>(),
            get<AgeSelectionRepository>(),
            get<WatchNextLocalDataStore>(),
            get<WatchNextProvider>(),
            get<LocalChannelDataStore>(),
            get<ItemTransformer>(),
            get<AndroidTvItemTransformer>(),
            get<ResourcesProvider>(),
            get<UpdateInOkooModeUseCase>(),
            get<LocalAndroidTvItemDataStore>(),
            get<DispatcherProvider>()
        )
    }
}
