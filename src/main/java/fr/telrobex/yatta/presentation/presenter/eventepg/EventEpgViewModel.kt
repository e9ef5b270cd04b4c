/*
 * Drives an event schedule screen by loading its dates into a LiveData state and sending analytics
 * events. notifyVisibility stores the label that sendTemplatePage reads, so the label is set
 * before that page event is built. Date loading and calendar tracking run on the injected
 * dispatcher, and the other tracking launches use viewModelScope's default context.
 */
package fr.telrobex.yatta.presentation.presenter.eventepg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.telrobex.common.extensions.filterNotNullValues
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.eventepg.EventEpgDatesUseCase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EventEpgViewModel (private val dispatcher: CoroutineDispatcher,
                         private val sendEventUseCase: SendEventUseCase,
                         private val datesUseCase: EventEpgDatesUseCase) : ViewModel() {

    private val _datesDisplayState = MutableLiveData<DatesDisplayState>()
    val datesDisplayState: LiveData<DatesDisplayState> get() = _datesDisplayState

    /**
     * Null until notifyVisibility runs, and kept for later template page events.
     */
    private var label: String? = null

    fun notifyVisibility(label: String) {
        this.label = label
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.EventEpgPage(label)) }

        // Called after the label is assigned, so the highlight property carries this label.
        sendTemplatePage()
    }

    fun notifyCalendarClick(position: Int, label: String) {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.CalendarInEventPage(position, label)) }

        // This launch is separate from the one above, so the two events have no fixed order.
        viewModelScope.launch(dispatcher) {
            val pianoCalendar = PianoUtils.getEventCalendar(position)
            sendEventUseCase.sendPianoEvent(Click.EpgCalendar(pianoCalendar, label))
        }
    }

    fun getEventEpgDates(eventId: String): Job = viewModelScope.launch(dispatcher) {
        // postValue is used because this runs on the injected dispatcher, and a fast result may
        // replace Loading before observers receive it.
        _datesDisplayState.postValue(DatesDisplayState.Loading)
        datesUseCase.getEventEpgDates(eventId).also { result ->
            if (result.exceptionOrNull() == null) {
                _datesDisplayState.postValue(DatesDisplayState.Success(result.getOrNull()!!))
            } else {
                // Any failure maps to Error, and the exception itself is not kept.
                _datesDisplayState.postValue(DatesDisplayState.Error)
            }
        }
    }

    private fun sendTemplatePage() {
        // The label can still be null here, so the map goes through filterNotNullValues before
        // sending.
        val additionalProperties: Map<String, String?> = mapOf(AdditionalPropertiesKeys.HIGHLIGHT.value to label)

        viewModelScope.launch {
            sendEventUseCase.sendPianoTemplatePage(
                    WithoutMarker.WithAdditionalProperties(
                            PianoContextValues.EVENT_SCHEDULE.pageProperties,
                            additionalProperties.filterNotNullValues())
            )
        }
    }
}
