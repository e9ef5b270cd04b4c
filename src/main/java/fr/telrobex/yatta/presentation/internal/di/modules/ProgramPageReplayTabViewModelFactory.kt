/*
 * Builds the replay tab's view model from a program id, code, deep link and set of repositories
 * that are fixed when the factory is made. Each create call passes these same values, so every
 * view model from one factory targets the same program.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import fr.telrobex.common.domain.repositories.ProgramReplayRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageReplayTabViewModel
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository
import kotlinx.coroutines.CoroutineDispatcher

class ProgramPageReplayTabViewModelFactory(
        private val programId: Int,
        private val programCode: String,
        private val deepLinkUrl: String?,
        private val sendEventUseCase: SendEventUseCase,
        private val itemTransformer: ProxyItemTransformer,
        private val dispatcher: CoroutineDispatcher,
        private val programCacheRepository: ProgramCacheRepository,
        private val replayRepository: ProgramReplayRepository,
        private val userInfoRepository: UserInfoRepository,
        private val programProgressRepository: ProgramProgressRepository,
        private val videoOfflineRepository: VideoOfflineRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The arguments are positional and must follow the view model constructor's order.
        // modelClass is ignored, so the cast only holds when the requested type is
        // ProgramPageReplayTabViewModel or a supertype.
        return ProgramPageReplayTabViewModel(programCacheRepository, programId, programCode, deepLinkUrl, replayRepository,
                sendEventUseCase, itemTransformer, dispatcher, programProgressRepository, userInfoRepository, videoOfflineRepository) as T
    }
}
