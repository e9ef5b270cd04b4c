/*
 * Builds the view model for the My Space tab. The factory keeps the six dependencies it is
 * constructed with, and whenever a ViewModelProvider asks for an instance it passes them into a
 * new MySpaceTabViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.MySpaceTabRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.presenter.myspace.MySpaceTabViewModel

import kotlinx.coroutines.CoroutineDispatcher

@Suppress("UNCHECKED_CAST")
class MySpaceTabViewModelFactory(
    private val mySpaceTabRepository: MySpaceTabRepository,
    private val userRepository: UserInfoRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val downloadTrackingHelper: DownloadTrackingHelper
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, and the result is cast to T without a check. The arguments follow the
     * view model's constructor order, so sendEventUseCase goes before proxySectionTransformer even
     * though the fields are declared the other way round.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MySpaceTabViewModel(
            mySpaceTabRepository,
            userRepository,
            sendEventUseCase,
            proxySectionTransformer,
            dispatcher,
            downloadTrackingHelper
        ) as T
    }

}
