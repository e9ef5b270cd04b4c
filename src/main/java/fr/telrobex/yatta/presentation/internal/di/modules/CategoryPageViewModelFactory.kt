/*
 * A ViewModelProvider factory for category pages: it carries the category id, an optional
 * deep-link URL and the repository, tracking and dispatching dependencies, and passes them all
 * into each CategoryPageViewModel it creates.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.presentation.presenter.categories.CategoryPageViewModel
import kotlinx.coroutines.CoroutineDispatcher

class CategoryPageViewModelFactory(private val categoryId: String,
                                   private val deepLinkUrl: String?,
                                   private val categoryRepository: CategoryRepository,
                                   private val proxySectionTransformer: ProxySectionTransformer,
                                   private val sendEventUseCase: SendEventUseCase,
                                   private val dispatcher: CoroutineDispatcher,
                                   private val interstitialScreenTracker: InterstitialScreenTracker) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so every call yields a CategoryPageViewModel cast unchecked to T, and
     * callers must ask for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The send-event use case goes before the section transformer here, the reverse of this
        // factory's constructor order, so match the view model's own parameter order when editing.
        return CategoryPageViewModel(
                categoryId,
                deepLinkUrl,
                categoryRepository,
                sendEventUseCase,
                proxySectionTransformer,
                dispatcher,
                interstitialScreenTracker
        ) as T
    }
}
