/*
 * Supplies DisciplinesViewModel instances to an Android ViewModelProvider, holding the repository
 * and analytics use case the model needs and building it on demand.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.provider.DefaultDispatcherProvider

import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.presentation.presenter.event.DisciplinesRepositoryImpl
import fr.telrobex.yatta.presentation.presenter.event.DisciplinesViewModel

import kotlinx.coroutines.CoroutineDispatcher

class DisciplinesViewModelFactory(
    private val disciplinesRepositoryImpl: DisciplinesRepositoryImpl,
    private val dispatcher: CoroutineDispatcher,
    private val sendEventUseCase: SendEventUseCase
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call builds a new DisciplinesViewModel with a freshly created
        // DefaultDispatcherProvider; modelClass is not consulted, so the cast assumes the caller
        // asked for that type.
        return DisciplinesViewModel(disciplinesRepositoryImpl, sendEventUseCase, DefaultDispatcherProvider()) as T
    }
}
