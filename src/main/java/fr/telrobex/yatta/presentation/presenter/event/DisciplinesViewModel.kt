/*
 * Exposes the disciplines list state to the UI and sends analytics for the disciplines screen.
 * getDisciplines resets the state to Loading, fetches on the default dispatcher, maps each item to
 * DisplayableDiscipline, and publishes Success or Error. Both tracking methods launch a coroutine
 * tagged with the same page name.
 */
package fr.telrobex.yatta.presentation.presenter.event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DisciplinesViewModel(
    private val disciplinesRepository: DisciplinesRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {
    /**
     * Starts as Loading, so observers see loading before the first fetch finishes.
     */
    val disciplinesDisplayState = MutableStateFlow<DisciplinesDisplayState>(DisciplinesDisplayState.Loading)

    /**
     * Returns the Job so callers can await or cancel the load.
     */
    fun getDisciplines(): Job = viewModelScope.launch(context = dispatcherProvider.default) {
        disciplinesDisplayState.value = DisciplinesDisplayState.Loading
        // A null repository result becomes Error, while an empty list still gives Success with no
        // items.
        disciplinesDisplayState.value = disciplinesRepository.fetchDisciplines()?.let { disciplines ->
            val displayableDisciplines = disciplines.map { DisplayableDiscipline(it.id, it.name, it.pictoUrl) }
            DisciplinesDisplayState.Success(displayableDisciplines)
        } ?: DisciplinesDisplayState.Error
    }

    fun notifyPage() {
        viewModelScope.launch {
            sendEventUseCase.execute(TrackingEvent.Screen.DisciplinesEventPage(PAGE_NAME))
        }
    }

    fun trackEventDisciplineClick(disciplineName: String, position: Int) {
        viewModelScope.launch {
            sendEventUseCase.execute(TrackingEvent.Click.SeeDisciplineEvent(PAGE_NAME, disciplineName, position))
        }
    }

    companion object {
        private const val PAGE_NAME = "page_profonde::jo_pekin::pekin_2022_par_disciplines"
    }
}
