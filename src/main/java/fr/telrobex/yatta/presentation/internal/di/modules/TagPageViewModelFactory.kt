/*
 * Builds TagPageViewModel for ViewModelProvider from a tag path plus the tag use case, event use
 * case and dispatcher captured when the factory is made.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.tag.usecase.TagUseCase
import fr.telrobex.yatta.presentation.presenter.tag.TagPageViewModel

import kotlinx.coroutines.CoroutineDispatcher

class TagPageViewModelFactory(private val tagPath: String,
                              private val tagUseCase: TagUseCase,
                              private val sendEventUseCase: SendEventUseCase,
                              private val dispatcher: CoroutineDispatcher) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored. Each call returns a new TagPageViewModel for the same tag path, cast
     * to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
            TagPageViewModel(tagPath, tagUseCase, sendEventUseCase, dispatcher) as T
}
