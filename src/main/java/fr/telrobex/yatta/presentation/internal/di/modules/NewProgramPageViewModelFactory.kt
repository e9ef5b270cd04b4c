package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.data.interactors.program.CTAButtonUsecase
import fr.telrobex.common.domain.repositories.ProgramPageMetaRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.vote.VoteRepository
import fr.telrobex.yatta.presentation.presenter.program.BookmarkInteractor
import fr.telrobex.yatta.presentation.presenter.program.CTAButtonDisplayableBuilder
import fr.telrobex.yatta.presentation.presenter.program.FavoriteTutorialInteractor
import fr.telrobex.yatta.presentation.presenter.program.ProgramItemTransformer
import fr.telrobex.yatta.presentation.presenter.program.TabsInteractor
import fr.telrobex.yatta.presentation.presenter.program.TabsProgramPageViewModel
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Every value is fixed at construction, so each ViewModel it creates shares the same programCode
 * and deepLinkUrl.
 */
class NewProgramPageViewModelFactory(
    private val programCode: String,
    private val deepLinkUrl: String?,
    private val dispatcher: CoroutineDispatcher,
    private val programPageMetaRepository: ProgramPageMetaRepository,
    private val ctaButtonBuilder: CTAButtonDisplayableBuilder,
    private val ctaButtonUsecase: CTAButtonUsecase,
    private val tabsInteractor: TabsInteractor,
    private val sendEventUseCase: SendEventUseCase,
    private val transformer: ProgramItemTransformer,
    private val bookmarkInteractor: BookmarkInteractor,
    private val favoriteTutorialInteractor: FavoriteTutorialInteractor,
    private val voteRepository: VoteRepository,
    private val programCacheRepository: ProgramCacheRepository
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass. Only TabsProgramPageViewModel can be requested through this factory, or
     * the cast fails at the caller.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Arguments are positional in TabsProgramPageViewModel's parameter order, which differs
        // from this factory's. Keep them aligned when either list changes.
        return TabsProgramPageViewModel(
            programCacheRepository,
            programCode,
            deepLinkUrl,
            programPageMetaRepository,
            ctaButtonBuilder,
            ctaButtonUsecase,
            sendEventUseCase,
            transformer,
            bookmarkInteractor,
            favoriteTutorialInteractor,
            voteRepository,
            tabsInteractor,
            dispatcher
        ) as T
    }
}
