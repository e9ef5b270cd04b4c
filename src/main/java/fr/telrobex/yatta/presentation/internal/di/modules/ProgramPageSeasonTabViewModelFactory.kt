/*
 * Builds the season tab view model for one program page through Android's
 * ViewModelProvider.Factory contract. The program id, program code and optional deep link arrive
 * with repositories, analytics, tracking helpers and a coroutine dispatcher. create hands all
 * thirteen values to ProgramPageSeasonTabViewModel. The factory keeps no state beyond these
 * references, so every instance it builds shares the same collaborators.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import fr.telrobex.common.domain.repositories.ProgramSeasonRepository
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageSeasonTabViewModel
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository

import kotlinx.coroutines.CoroutineDispatcher

class ProgramPageSeasonTabViewModelFactory(
    private val programId: Int,
    private val programCode: String,
    private val deepLinkUrl: String?,
    private val sendEventUseCase: SendEventUseCase,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val dispatcher: CoroutineDispatcher,
    private val programCacheRepository: ProgramCacheRepository,
    private val programSeasonRepository: ProgramSeasonRepository,
    private val userInfoRepository: UserInfoRepository,
    private val programProgressRepository: ProgramProgressRepository,
    private val videoOfflineRepository: VideoOfflineRepository,
    private val interstitialScreenTracker: InterstitialScreenTracker,
    private val downloadTrackingHelper: DownloadTrackingHelper
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked because create always builds a ProgramPageSeasonTabViewModel, whatever
     * modelClass asks for. This factory should therefore be handed only to lookups of that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments are positional and follow the view model's constructor order, which differs
        // from this class's field order. For example, programCacheRepository comes first here but
        // seventh among the fields.
        return ProgramPageSeasonTabViewModel(
            programCacheRepository,
            programId,
            programCode,
            deepLinkUrl,
            programSeasonRepository,
            sendEventUseCase,
            programProgressRepository,
            userInfoRepository,
            videoOfflineRepository,
            proxySectionTransformer,
            dispatcher,
            interstitialScreenTracker,
            downloadTrackingHelper
        ) as T
    }
}
