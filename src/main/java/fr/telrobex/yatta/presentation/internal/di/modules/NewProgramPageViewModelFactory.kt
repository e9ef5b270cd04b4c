/*
 * Builds the TabsProgramPageViewModel for a program page by combining constructor-injected
 * collaborators with dependencies looked up in the global Koin container. The program code, deep
 * link, repositories, use cases and builders come from the constructor, while the progress
 * repository, user info repository and Android Context are fetched from Koin at creation time. The
 * meta and description transformers and builders are instantiated fresh here on every create call.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.data.interactors.program.CTAProgramUseCase
import fr.telrobex.common.data.transformers.DescriptionTransformer
import fr.telrobex.common.data.transformers.MetaTransformer
import fr.telrobex.common.domain.repositories.ProgramPageMetaRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.vote.VoteRepository
import fr.telrobex.yatta.presentation.presenter.program.BookmarkUseCase
import fr.telrobex.yatta.presentation.presenter.program.CTAButtonDisplayableBuilder
import fr.telrobex.yatta.presentation.presenter.program.DescriptionDisplayableBuilder
import fr.telrobex.yatta.presentation.presenter.program.FavoriteTutorialUseCase
import fr.telrobex.yatta.presentation.presenter.program.MetaDisplayableBuilder
import fr.telrobex.yatta.presentation.presenter.program.ProgramItemTransformer
import fr.telrobex.yatta.presentation.presenter.program.TabsUseCase
import fr.telrobex.yatta.presentation.presenter.program.TabsProgramPageViewModel
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository

import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.context.GlobalContext

/**
 * deepLinkUrl may be null and is forwarded unchanged, as is the dispatcher the view model runs its
 * work on.
 */
class NewProgramPageViewModelFactory(
    private val programCode: String,
    private val deepLinkUrl: String?,
    private val dispatcher: CoroutineDispatcher,
    private val programPageMetaRepository: ProgramPageMetaRepository,
    private val ctaButtonBuilder: CTAButtonDisplayableBuilder,
    private val ctaButtonUsecase: CTAProgramUseCase,
    private val tabsInteractor: TabsUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val transformer: ProgramItemTransformer,
    private val bookmarkInteractor: BookmarkUseCase,
    private val favoriteTutorialInteractor: FavoriteTutorialUseCase,
    private val voteRepository: VoteRepository,
    private val programCacheRepository: ProgramCacheRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // the built view model also takes progress and user repositories (from Koin) and the meta
        // and description builders
        val koin = GlobalContext.get()
        return TabsProgramPageViewModel(
            cacheRepository = programCacheRepository,
            programCode = programCode,
            deepLinkUrl = deepLinkUrl,
            programPageMetaRepository = programPageMetaRepository,
            programProgressRepository = koin.get(),
            ctaButtonBuilder = ctaButtonBuilder,
            ctaProgramUseCase = ctaButtonUsecase,
            sendEventUseCase = sendEventUseCase,
            metaTransformer = MetaTransformer(),
            metaDisplayableBuilder = MetaDisplayableBuilder(koin.get<android.content.Context>().resources),
            descriptionDisplayableBuilder = DescriptionDisplayableBuilder(),
            descriptionTransformer = DescriptionTransformer(),
            transformer = transformer,
            bookmarkUseCase = bookmarkInteractor,
            favoriteTutorialUseCase = favoriteTutorialInteractor,
            voteRepository = voteRepository,
            userInfoRepository = koin.get(),
            tabsUseCase = tabsInteractor,
            dispatcher = dispatcher
        ) as T
    }
}
