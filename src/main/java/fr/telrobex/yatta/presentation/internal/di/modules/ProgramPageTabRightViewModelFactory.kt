/*
 * Builds the video tab view model for one program page. create returns a
 * ProgramPageVideoTabViewModel fed with the program identifiers, the optional deep link and the
 * generic page repository. It also receives the progress, user and offline video repositories,
 * analytics and a coroutine dispatcher. ProgramPageVideoTabModule hands this factory to
 * ViewModelProvider, which calls create only when the fragment has no stored instance yet.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.GenericPageRepository
import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageVideoTabViewModel
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository

import kotlinx.coroutines.CoroutineDispatcher

class ProgramPageTabRightViewModelFactory(
        private val programId: Int,
        private val programCode: String,
        private val deepLinkUrl: String?,
        private val sendEventUseCase: SendEventUseCase,
        private val proxySectionTransformer: ProxySectionTransformer,
        private val dispatcher: CoroutineDispatcher,
        private val genericPageRepository: GenericPageRepository,
        private val programCacheRepository: ProgramCacheRepository,
        private val userInfoRepository: UserInfoRepository,
        private val programProgressRepository: ProgramProgressRepository,
        private val videoOfflineRepository: VideoOfflineRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted, and any request receives a ProgramPageVideoTabViewModel. The
     * unchecked cast therefore holds only when the caller asks for that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Unlike the season tab factory, this one passes GenericPageRepository instead of a season
        // repository and passes no tracking helpers.
        return ProgramPageVideoTabViewModel(
                programCacheRepository,
                programId,
                programCode,
                deepLinkUrl,
                genericPageRepository,
                sendEventUseCase,
                programProgressRepository,
                userInfoRepository,
                videoOfflineRepository,
                proxySectionTransformer,
                dispatcher
        ) as T
    }
}
