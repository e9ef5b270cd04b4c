/*
 * Builds the ExplainAccountViewModel for ViewModelProvider, taking the analytics use case from
 * this factory's constructor.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.provider.DefaultDispatcherProvider

import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountViewModel

import kotlinx.coroutines.CoroutineDispatcher

@Suppress("UNCHECKED_CAST")
class ExplainAccountFactory (private val dispatcher: CoroutineDispatcher,
                             private val sendEventUseCase: SendEventUseCase): ViewModelProvider.Factory {

    /**
     * Each call creates a fresh DefaultDispatcherProvider for the ViewModel; modelClass is not
     * consulted, so the unchecked cast to T only holds when ExplainAccountViewModel is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ExplainAccountViewModel(sendEventUseCase = sendEventUseCase, dispatcherProvider = DefaultDispatcherProvider()) as T
    }

}
