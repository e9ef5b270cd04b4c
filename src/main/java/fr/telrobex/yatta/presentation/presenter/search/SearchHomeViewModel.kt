/*
 * Builds the search home page and sends its tracking events. getPage fetches the page with
 * partners and, for a static page, keeps only the playlists whose types appear in
 * playListDesiredOrderType, in that order. notifyClick picks one of three event kinds. To do so it
 * uses isInChannelsSection, which reads the current Success display state to see whether a clicked
 * channel sits in the named channels section.
 */
package fr.telrobex.yatta.presentation.presenter.search

import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.SearchHomeRepository
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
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
import kotlinx.coroutines.launch

class SearchHomeViewModel(
    private val searchHomeRepository: SearchHomeRepository,
    private val sendEventUseCase: SendEventUseCase,
    proxySectionTransformer: ProxySectionTransformer,
    private val dispatcher: CoroutineDispatcher,
) : PageViewModel(proxySectionTransformer, dispatcher, sendEventUseCase) {

    /**
     * Order in which the search home playlists are displayed, by PlaylistType.
     */
    private val playListDesiredOrderType = listOf(
        PlaylistType.CATEGORIES,
        PlaylistType.CHANNELS,
        PlaylistType.VIDEOS,
        PlaylistType.PROGRAMS,
    )

    override suspend fun getHandledSectionTypes(): List<SectionType> =
        listOf(SectionType.HEADLINE_PLAYLIST, SectionType.CATEGORIES, SectionType.CHANNELS_IN_SEARCH_HOME)

    override suspend fun getPage(): Page? = searchHomeRepository.getSearchHomePage(withPartners = true).let { page ->
        if (page is Page.StaticPage) {
            // Example: collections typed VIDEOS, CATEGORIES, CHANNELS come back as CATEGORIES,
            // CHANNELS, VIDEOS. A section of any other type is dropped.
            val sortPlaylist = sortPlayListWithDesiredOrder(playListDesiredOrderType, page)
            // If no section matches a desired type, the original page is returned unchanged rather
            // than an empty one.
            if (sortPlaylist.isNotEmpty()) {
                page.copy(collections = sortPlaylist)
            } else page
        } else page
    }

    fun trackPage() {
        // Runs on the injected dispatcher, whereas the notify methods launch on viewModelScope's
        // default dispatcher.
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoTemplatePage(WithoutMarker.Default.buildMarker(PianoContextValues.SEARCH))
        }
    }

    private fun sortPlayListWithDesiredOrder(desiredOrderTypeList: List<PlaylistType>, page: Page.StaticPage): List<Section> {
        // Every collection must be a Section.Playlist, or the cast throws ClassCastException. With
        // duplicate types, associateBy keeps the last section of each type.
        val sectionsMap = page.collections.associateBy { section -> (section as Section.Playlist).type }
        // Desired types that have no section are skipped by mapNotNull.
        return desiredOrderTypeList.mapNotNull { sectionsMap[it] }
    }

    override fun notifyVisibility() {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.SearchHome) }
    }

    override fun notifyClick(
        content: Content,
        contentPosition: Int,
        sliderName: String?,
        zoneProvenance: String?
    ) {
        // Checks run in order: a Channel found in the channels section named sliderName sends a
        // channel click. Otherwise a Category sends a category click. Anything else, including a
        // Channel not found there, sends a generic Slider event. zoneProvenance is unused.
        viewModelScope.launch { sendEventUseCase.execute(
            if (content is Channel && isInChannelsSection(content.label, sliderName)) {
                TrackingEvent.Click.ChannelInChannelsSectionInSearchHomePage(content)
            } else if (content is Category) {
                TrackingEvent.Click.CategoryInCategoriesInSectionSearchHomePage(content)
            } else {
                TrackingEvent.Slider(content, contentPosition, TrackingEvent.Screen.SearchHome, sliderName)
            }
        ) }
    }

    /**
     * True only when the state is Success and a CHANNELS_IN_SEARCH_HOME section titled sectionName
     * holds a Channel labelled channelName. It is false for any other state or for null sections.
     * Two nulls compare equal, so a null name matches a null title or label.
     */
    private fun isInChannelsSection(channelName: String?, sectionName: String?) =
        (displayState.value as? PageDisplayState.Success)?.let { successState ->
            successState.sections
                ?.find { section -> section.title == sectionName && section.type == SectionType.CHANNELS_IN_SEARCH_HOME }
                ?.contents
                ?.find { content -> content is Channel && content.label == channelName }
        } != null
}
