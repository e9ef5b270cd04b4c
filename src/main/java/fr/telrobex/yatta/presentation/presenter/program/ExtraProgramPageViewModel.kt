/*
 * Loads a program page for one fixed URL through PageViewModel's overridable hooks and sends Piano
 * analytics events for slider views and clicks. getPage fetches the page, publishes its
 * call-to-action through actionDisplayState and records its path. transformSections maps each
 * domain section together with the offline video list. Tracking calls run on the injected
 * dispatcher in viewModelScope. A visibility event is sent only once per section during the view
 * model's lifetime.
 */
package fr.telrobex.yatta.presentation.presenter.program

import kotlinx.coroutines.runBlocking
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.GetExtraProgramUseCase
import fr.telrobex.common.domain.Page
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.Screen
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class ExtraProgramPageViewModel(
    private val programUrl: String,
    private val getExtraProgramUseCase: GetExtraProgramUseCase,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val sendEventUseCase: SendEventUseCase,
    private val videoOfflineRepository: VideoOfflineRepository,
    private val dispatcher: CoroutineDispatcher
) : PageViewModel(
    proxySectionTransformer,
    dispatcher,
    sendEventUseCase
) {

    /**
     * Sections already reported as visible; the contains check uses Section's equality, so an
     * equal section is not reported twice, and the list is emptied in onCleared.
     */
    private val trackedSliders: MutableList<Section> = mutableListOf()

    /**
     * Read-only view of the call-to-action. getPage sets it with postValue, so it can be updated
     * from a background dispatcher.
     */
    val actionDisplayState: LiveData<CallToAction>
        get() = _displayState
    private val _displayState = MutableLiveData<CallToAction>()

    /**
     * Stays null until getPage receives a page; only this class can set it.
     */
    var programPath: String? = null
        private set

    /**
     * The section types this page declares it handles, passed back to PageViewModel.
     */
    override suspend fun getHandledSectionTypes(): List<SectionType> {
        return listOf(
            SectionType.DISCIPLINE,
            SectionType.MEA,
            SectionType.MEA_UNIQUE,
            SectionType.HEADLINE_PLAYLIST,
            SectionType.HEADLINE_SPONSORED,
            SectionType.LIVE,
            SectionType.ARTICLE,
            SectionType.UPCOMING_LIVES,
            SectionType.TAGS
        )
    }

    override suspend fun getPage(): Page? {
        return getExtraProgramUseCase.getExtraProgramPage(programUrl)?.let { page ->
            page as Page.ProgramPage
            _displayState.postValue(CallToAction(page.program.action, page.program.actionUrl))
            programPath = page.path
            return@let page
        }
    }

    /**
     * The offline video list is read once per call, blocking the page-loading dispatcher.
     */
    override fun transformSections(collections: List<fr.telrobex.common.domain.Section>): List<Section> {
        val offlineVideos = runBlocking { videoOfflineRepository.getAllVideoOffline() }
        // Every section is transformed against the same offline list read above.
        return collections.map { section ->
            proxySectionTransformer.transform(section, offlineVideos)
        }
    }

    fun trackSliderVisibility(section: Section) {
        // Only the first sighting of a section sends an event; later calls for it do nothing.
        if (!trackedSliders.contains(section)) {
            trackedSliders.add(section)
            val slider = Screen.Slider(
                feature = section.title,
                zone = section.originType
            )
            sendPianoEvent(slider)
        }
    }

    fun trackTagSliderClick(
        sliderTitle: String?,
        sliderType: String?,
        click: String?,
        position: Int?
    ) {
        // The position is shifted from zero-based to one-based: 0 is reported as 1, and null stays
        // null.
        val slider = Click.Slider(
            feature = sliderTitle,
            zone = sliderType,
            click = click,
            position = position?.plus(1)
        )

        sendPianoEvent(slider)
    }

    fun trackSliderClick(
        sectionName: String?,
        sectionType: String?,
        content: Content,
        position: Int
    ) {
        // Content fields come from PianoUtils, and position gets the same one-based shift, so 2 is
        // sent as 3.
        val slider = Click.Slider(
            feature = sectionName,
            zone = sectionType,
            highlight = PianoUtils.getEventName(content),
            contentType = PianoUtils.getPianoContentType(content),
            contentTitle = PianoUtils.getPianoContentName(content),
            position = position + 1,
            contentId = PianoUtils.getProgramId(content),
            contentSponsored = PianoUtils.isContentSponsored(content)
        )
        sendPianoEvent(slider)
    }

    private fun sendPianoEvent(screen: EventPage) {
        // Fire-and-forget. The send is cancelled along with viewModelScope when the view model is
        // cleared.
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(screen)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the record of reported sections after the base cleanup.
        trackedSliders.clear()
    }
}
