/*
 * Creates the My Videos page view model from a section type and eight collaborators given to the
 * constructor. A ViewModelProvider calls create when it holds no stored instance, and each call
 * builds a new MyVideosPageViewModel from the same references.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.UserVideosRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.presenter.content.MyVideosPageViewModel

import kotlinx.coroutines.CoroutineDispatcher

@Suppress("UNCHECKED_CAST")
class MyVideosViewModelFactory(
    private val sectionType: SectionType,
    private val repository: UserVideosRepository,
    private val userRepository: UserInfoRepository,
    private val transformer: ProxyContentTransformer,
    private val sendEventUseCase: SendEventUseCase,
    private val savedContentRepository: SavedContentRepository,
    private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val dispatcher: CoroutineDispatcher,
    private val downloadTrackingHelper: DownloadTrackingHelper
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted, and the result is cast to T without a check. The arguments are
     * in the view model's parameter order, not the field order: playbackLocalVideoRepository goes
     * fifth, ahead of sendEventUseCase and savedContentRepository, so edits to this list must
     * match the view model's constructor.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MyVideosPageViewModel(
            sectionType,
            repository,
            userRepository,
            transformer,
            playbackLocalVideoRepository,
            sendEventUseCase,
            savedContentRepository,
            dispatcher,
            downloadTrackingHelper
        ) as T
    }

}
