/*
 * Factory that builds SubCategoryPageViewModel from a subcategory id, an optional deep link URL,
 * and the repositories, transformer, event use case and dispatcher it holds. Each create call
 * passes these values through unchanged, so every model from one factory targets the same
 * subcategory and deep link.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.SubcategoryPageRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.presentation.presenter.categories.subcategories.SubCategoryPageViewModel

import kotlinx.coroutines.CoroutineDispatcher

class SubcategoryPageViewModelFactory(private val subcategoryId: String,
                                      private val deepLinkUrl: String?,
                                      private val subcategoryPageRepository: SubcategoryPageRepository,
                                      private val transformer: ProxyContentTransformer,
                                      private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
                                      private val sendEventUseCase: SendEventUseCase,
                                      private val dispatcher: CoroutineDispatcher) : ViewModelProvider.Factory {

    /**
     * modelClass is not read and the result is cast to T, so only a request for
     * SubCategoryPageViewModel yields a usable model. deepLinkUrl may be null.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
            SubCategoryPageViewModel(subcategoryId, deepLinkUrl, subcategoryPageRepository, transformer, playbackLocalVideoRepository, sendEventUseCase, dispatcher) as T
}
