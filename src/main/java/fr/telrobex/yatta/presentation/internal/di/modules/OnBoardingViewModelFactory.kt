/*
 * Builds the onboarding view model from the analytics use case and the coroutine dispatcher it is
 * given.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.presentation.presenter.onboarding.OnBoardingViewModel

import kotlinx.coroutines.CoroutineDispatcher

@Suppress("UNCHECKED_CAST")
class OnBoardingViewModelFactory(
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, and a new OnBoardingViewModel is returned through an unchecked cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OnBoardingViewModel(sendEventUseCase, dispatcher) as T
    }

}
