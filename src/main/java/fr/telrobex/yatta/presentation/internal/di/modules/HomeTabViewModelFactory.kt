/*
 * Builds the home tab view model from eleven dependencies supplied at construction, among them an
 * optional deep link URL. Nothing is transformed here: create forwards each stored value to
 * HomeTabViewModel, so the factory only fixes which instances the view model receives and must be
 * rebuilt to change them.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.MEAUseCase
import fr.telrobex.common.domain.repositories.HomeRepository
import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.user.repository.UserRepository
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.presenter.servicepage.HomeBannerUseCase
import fr.telrobex.yatta.presentation.presenter.servicepage.HomeTabViewModel

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Factory injected to create a HomeTabViewModel
 */
class HomeTabViewModelFactory(
    private val deepLinkUrl: String?,
    private val homeRepository: HomeRepository,
    private val userRepository: UserRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val homeBannerUseCase: HomeBannerUseCase,
    private val meaUseCase: MEAUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val remoteConfig: RemoteConfig,
    private val interstitialScreenTracker: InterstitialScreenTracker,
    private val downloadTrackingHelper: DownloadTrackingHelper
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the cast to T is unchecked, so this factory should only be asked
     * for HomeTabViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments are positional and ordered by the view model's constructor, not by this
        // class's fields; deepLinkUrl, which may be null, goes fifth.
        return HomeTabViewModel(
            homeRepository,
            homeBannerUseCase,
            meaUseCase,
            userRepository,
            deepLinkUrl,
            sendEventUseCase,
            proxySectionTransformer,
            dispatcher,
            remoteConfig,
            interstitialScreenTracker,
            downloadTrackingHelper
        ) as T
    }
}
