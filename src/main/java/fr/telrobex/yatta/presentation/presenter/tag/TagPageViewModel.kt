/*
 * Loads the tag page for one fixed path and exposes its progress as LiveData, while sending
 * analytics events for page views, slider visibility and slider clicks. getPage posts Loading,
 * then Success or Error depending on the use case's Result, and only a successful load also sends
 * the page-template marker. Every fetch and tracking call is launched in viewModelScope on the
 * injected dispatcher. trackedSliders is the only mutable state and keeps each section's
 * visibility event to one send per view model.
 */
package fr.telrobex.yatta.presentation.presenter.tag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.Screen
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.tag.Tag
import fr.telrobex.yatta.domain.tag.usecase.TagUseCase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TagPageViewModel(
    private val tagPath: String,
    private val tagUseCase: TagUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    sealed class TagDisplayState {
        object Loading : TagDisplayState()
        data class Success(val tag: TagUseCase.TagPageResponse) : TagDisplayState()
        object Error : TagDisplayState()
    }

    /**
     * postValue is used because the coroutines may run off the main thread. When several values
     * are posted before the main thread runs, observers may see only the last one, so a quick
     * Loading can be skipped.
     */
    private val _displayState = MutableLiveData<TagDisplayState>()

    val displayState: LiveData<TagDisplayState> = _displayState
    private val trackedSliders = mutableListOf<Section>()

    fun getPage() {
        viewModelScope.launch(dispatcher) {
            _displayState.postValue(TagDisplayState.Loading)
            val result = tagUseCase.fetchTagsPage(tagPath)

            if (result.exceptionOrNull() == null) {
                // This cannot throw, because the branch is only taken when the Result holds no
                // exception.
                val response = result.getOrThrow()
                sendPianoTemplatePage(tagPath)
                _displayState.postValue(TagDisplayState.Success(response))
            } else {
                _displayState.postValue(TagDisplayState.Error)
            }
        }
    }

    fun trackSliderVisibility(section: Section) {
        // Ensure that the same slider is not tracked twice
        if (!trackedSliders.contains(section)) {
            trackedSliders.add(section)
            sendPianoEvent(Screen.Slider(section.title, section.originType))
        }
    }

    fun trackSliderClick(
        content: Content,
        sectionName: String?,
        sectionType: String?,
        position: Int?
    ) {
        // A zero-based position is sent one-based, so index 0 goes out as 1, and a null position
        // stays null.
        sendPianoEvent(
            Click.Slider(
                feature = sectionName,
                zone = sectionType,
                highlight = PianoUtils.getEventName(content),
                contentType = PianoUtils.getPianoContentType(content),
                contentTitle = PianoUtils.getPianoContentName(content),
                position = position?.plus(1),
                program = PianoUtils.getProgramName(content),
                programId = PianoUtils.getProgramId(content),
                contentSponsored = PianoUtils.isContentSponsored(content)
            )
        )
    }

    fun trackTagSliderClick(tag: Tag, section: Section) {
        // The tag's position is shifted the same way: position 2 is sent as 3.
        sendPianoEvent(
            Click.Slider(
                feature = section.title,
                zone = section.originType,
                tag = tag.label,
                position = tag.position?.plus(1)
            )
        )
    }

    /**
     * The returned Job is not awaited by any caller here.
     */
    private fun sendPianoEvent(piano: EventPage) = viewModelScope.launch(dispatcher) {
        sendEventUseCase.sendPianoEvent(piano)
    }

    fun sendPianoTemplatePage(page: String): Job = viewModelScope.launch(dispatcher) {
        val marker =
            WithoutMarker.Default.buildMarkerWithDynamicPage(PianoContextValues.EVENT_TAG, page)
        sendEventUseCase.sendPianoTemplatePage(marker)
    }

    override fun onCleared() {
        super.onCleared()
        // This only resets the deduplication list.
        trackedSliders.clear()
    }
}
