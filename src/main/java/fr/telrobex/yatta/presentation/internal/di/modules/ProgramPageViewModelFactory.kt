/*
 * Builds the main tabbed program page view model. The factory takes the program code, an optional
 * deep link and a coroutine dispatcher, plus sixteen collaborators. These cover page metadata,
 * watch progress, call-to-action buttons, bookmarks, the favorite tutorial, votes, user info, tab
 * loading, analytics and display builders for meta and description. It forwards all nineteen
 * values to TabsProgramPageViewModel. Unlike the tab factories, it takes no numeric program id, so
 * the page is identified by programCode alone.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.data.interactors.program.CTAProgramUseCase
import fr.telrobex.common.data.transformers.DescriptionTransformer
import fr.telrobex.common.data.transformers.MetaTransformer
import fr.telrobex.common.domain.repositories.ProgramPageMetaRepository
import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.vote.VoteRepository
import fr.telrobex.yatta.presentation.presenter.program.BookmarkUseCase
import fr.telrobex.yatta.presentation.presenter.program.CTAButtonDisplayableBuilder
import fr.telrobex.yatta.presentation.presenter.program.DescriptionDisplayableBuilder
import fr.telrobex.yatta.presentation.presenter.program.FavoriteTutorialUseCase
import fr.telrobex.yatta.presentation.presenter.program.MetaDisplayableBuilder
import fr.telrobex.yatta.presentation.presenter.program.ProgramItemTransformer
import fr.telrobex.yatta.presentation.presenter.program.TabsProgramPageViewModel
import fr.telrobex.yatta.presentation.presenter.program.TabsUseCase
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds references only. Every view model it creates receives these same collaborator instances,
 * since the factory passes references rather than building new objects.
 */
class ProgramPageViewModelFactory(
        private val programCode: String,
        private val deepLinkUrl: String?,
        private val dispatcher: CoroutineDispatcher,
        private val programPageMetaRepository: ProgramPageMetaRepository,
        private val programProgressRepository: ProgramProgressRepository,
        private val ctaButtonBuilder: CTAButtonDisplayableBuilder,
        private val ctaProgramUseCase: CTAProgramUseCase,
        private val tabsUseCase: TabsUseCase,
        private val sendEventUseCase: SendEventUseCase,
        private val transformer: ProgramItemTransformer,
        private val bookmarkUseCase: BookmarkUseCase,
        private val favoriteTutorialUseCase: FavoriteTutorialUseCase,
        private val voteRepository: VoteRepository,
        private val userInfoRepository: UserInfoRepository,
        private val programCacheRepository: ProgramCacheRepository,
        private val metaTransformer: MetaTransformer,
        private val metaDisplayableBuilder: MetaDisplayableBuilder,
        private val descriptionDisplayableBuilder: DescriptionDisplayableBuilder,
        private val descriptionTransformer: DescriptionTransformer
) : ViewModelProvider.Factory {

    /**
     * The requested modelClass is ignored and the result is cast unchecked to T. This factory
     * suits only lookups of TabsProgramPageViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The order follows TabsProgramPageViewModel's constructor and differs from the field
        // order above. tabsUseCase and dispatcher move to the end, and the meta and description
        // transformers and builders sit between sendEventUseCase and transformer.
        return TabsProgramPageViewModel(
                programCacheRepository,
                programCode,
                deepLinkUrl,
                programPageMetaRepository,
                programProgressRepository,
                ctaButtonBuilder,
                ctaProgramUseCase,
                sendEventUseCase,
                metaTransformer,
                metaDisplayableBuilder,
                descriptionDisplayableBuilder,
                descriptionTransformer,
                transformer,
                bookmarkUseCase,
                favoriteTutorialUseCase,
                voteRepository,
                userInfoRepository,
                tabsUseCase,
                dispatcher
        ) as T
    }
}
