/*
 * Registers a Koin factory for ItemEventHandler, so every request builds a new handler whose
 * navigation, analytics, download, deletion and offline-video dependencies are all resolved from
 * the container at that moment.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.interactor.DeleteFavoriteContentUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.recommendation.DeleteRecommendationUseCase
import fr.telrobex.yatta.domain.video.interactor.DeleteVideoUseCase
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import org.koin.dsl.module

val uiEventsModule = module {
    // The referrer has to be supplied at injection, for example parametersOf("home"), and becomes
    // the handler's provenance; if no parameter is given, destructuring it fails and resolution
    // throws instead of building a handler.
    factory { (referrer: String) ->
        ItemEventHandler(
            navigator = get<NavigatorTypeSafe>(),
            sendEventUseCase = get<SendEventUseCase>(),
            dispatcherProvider = get<DispatcherProvider>(),
            provenance = referrer,
            downloadActionDelegate = get<DownloadActionDelegate>(),
            deleteVideoUseCase = get<DeleteVideoUseCase>(),
            deleteFavoriteContentUseCase = get<DeleteFavoriteContentUseCase>(),
            deleteRecommendationUseCase = get<DeleteRecommendationUseCase>(),
            videoOfflineRepository = get<VideoOfflineRepository>()
        )
    }
}
