/*
 * Builds an EventEpgViewModel from the dispatcher, the event-sending use case and the dates use
 * case it was constructed with, for ViewModelProvider to store.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.eventepg.EventEpgDatesUseCase
import fr.telrobex.yatta.presentation.presenter.eventepg.EventEpgViewModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Builds the EventEpgViewModel of the phone event EPG page. modelClass is ignored.
 */
@Suppress("UNCHECKED_CAST")
class EventEpgViewModelFactory(
    private val dispatcher: CoroutineDispatcher,
    private val sendEventUseCase: SendEventUseCase,
    private val datesUseCase: EventEpgDatesUseCase
) : ViewModelProvider.Factory {

    /**
     * Every call builds a new instance; ViewModelProvider calls this only when its store holds
     * none for the key.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        EventEpgViewModel(dispatcher, sendEventUseCase, datesUseCase) as T
}
