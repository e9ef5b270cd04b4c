/*
 * Feeds the shared page view model with search results for the latest query and reports screen and
 * click tracking events for that query. searchForQuery stores the query and then triggers
 * fetchPage, so getPage and every event built afterwards read the same value. notifyClick picks an
 * event by content kind, checking a channel against the sections of the current successful display
 * state. Each event is sent in a coroutine on viewModelScope, so sending never blocks the caller.
 */
package fr.telrobex.yatta.presentation.presenter.search

import fr.telrobex.common.domain.Page
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.repositories.SearchResultsRepository
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.page.PageDisplayState
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel
import kotlinx.coroutines.CoroutineDispatcher

class SearchResultsViewModel(
    private val searchResultsRepository: SearchResultsRepository,
    private val sendEventUseCase: SendEventUseCase,
    proxySectionTransformer: ProxySectionTransformer,
    private val dispatcher: CoroutineDispatcher
) :
    PageViewModel(proxySectionTransformer, dispatcher, sendEventUseCase) {

    override suspend fun getHandledSectionTypes(): List<SectionType> {
        return listOf(
            SectionType.HEADLINE_PLAYLIST,
            SectionType.CATEGORIES,
            SectionType.CHANNELS_IN_SEARCH_HOME
        )
    }

    override suspend fun getPage(): Page? {
        return searchResultsRepository.getSearchResultsPage(query = query)
    }

    /**
     * Written only by searchForQuery and read by getPage, notifyVisibility and the slider event in
     * notifyClick.
     */
    private var query = ""

    fun searchForQuery(query: String) {
        // Assigned before fetchPage so that getPage queries the repository with the new text.
        this.query = query
        this.fetchPage()
    }

    override fun notifyVisibility() {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.SearchResultsPage(query)) }
    }

    override fun notifyClick(
        content: Content,
        contentPosition: Int,
        sliderName: String?,
        zoneProvenance: String?,
    ) {
        // Branches are tried in order: a Channel not found in the channels section falls through
        // to the generic slider event carrying its position and slider name.
        val trackingEvent = when {
            content is Channel && isInChannelsSection(content.label, sliderName) -> {
                TrackingEvent.Click.ChannelInChannelsSectionInSearchHomePage(content)
            }

            content is Category -> {
                TrackingEvent.Click.CategoryInCategoriesInSectionSearchHomePage(content)
            }

            else -> TrackingEvent.Slider(
                contentClicked = content,
                contentClickedPosition = contentPosition,
                screen = TrackingEvent.Screen.SearchResultsPage(query),
                name = sliderName
            )
        }
        viewModelScope.launch { sendEventUseCase.execute(trackingEvent) }
    }

    fun trackPage() {
    }

    /**
     * True only when the state is Success, the first section whose title equals sectionName and
     * whose type is CHANNELS_IN_SEARCH_HOME exists, and that section holds a Channel labelled
     * channelName; a loading or error state yields false.
     */
    private fun isInChannelsSection(channelName: String?, sectionName: String?): Boolean {
        return (displayState.value as? PageDisplayState.Success)
            ?.sections
            ?.firstOrNull { it.title == sectionName && it.type == SectionType.CHANNELS_IN_SEARCH_HOME }
            ?.contents
            ?.firstOrNull { it is Channel && it.label == channelName } != null
    }
}
