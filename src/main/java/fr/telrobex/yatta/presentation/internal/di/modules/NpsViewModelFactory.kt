package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.yatta.domain.user.repository.NpsRepository
import fr.telrobex.yatta.domain.user.wrapper.NpsWrapper
import fr.telrobex.yatta.presentation.presenter.NpsViewModel

import fr.telrobex.common.provider.DefaultDispatcherProvider

class NpsViewModelFactory(
    private val npsRepository: NpsRepository,
    private val npsWrapper: NpsWrapper
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The default dispatchers are fixed here rather than injected, so they cannot be swapped
        // through this factory.
        return NpsViewModel(npsRepository, npsWrapper, DefaultDispatcherProvider()) as T
    }

}
