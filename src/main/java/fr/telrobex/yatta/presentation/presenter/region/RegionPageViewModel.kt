/*
 * Loads a region page, keeps the tracking marker attached to it, and sends screen and click
 * tracking events built from that marker. getPage stores the marker that notifyVisibility and
 * notifyClick later read. Until getPage has produced a non-null playlist page, both notify methods
 * send nothing.
 */
package fr.telrobex.yatta.presentation.presenter.region

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import fr.telrobex.common.domain.Page
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.common.domain.repositories.RegionRepository
import fr.telrobex.common.domain.utils.playlistPage
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 * PageViewModel for the content of a region page.
 */
class RegionPageViewModel(
    private val regionPath: String,
    private val regionLocation: String,
    private val deepLinkUrl: String?,
    private val regionRepository: RegionRepository,
    private val sendEventUseCase: SendEventUseCase,
    proxySectionTransformer: ProxySectionTransformer,
    dispatcher: CoroutineDispatcher
) : PageViewModel(proxySectionTransformer, dispatcher, sendEventUseCase) {

    /**
     * Stays null until getPage yields a page. A later null result keeps the previous marker.
     */
    private var marker: MarkerPiano? = null

    override suspend fun getHandledSectionTypes(): List<SectionType> = listOf(
        SectionType.MEA,
        SectionType.HEADLINE_PLAYLIST,
        SectionType.LIVE
    )

    override suspend fun getPage(): Page? {
        // RegionLocation.valueOf throws IllegalArgumentException unless regionLocation exactly
        // matches an enum constant name, case included.
        val page = regionRepository.getRegionPage(
            regionPath,
            RegionLocation.valueOf(regionLocation)
        )
        // Only the playlist form of the page is returned. A null repository result gives a null
        // page, and the marker is left unchanged.
        val dynamicPage = page?.playlistPage()
        dynamicPage?.let {
            marker = it.markerPiano
        }
        return dynamicPage
    }

    override fun notifyVisibility() {
        marker?.let {
            // The event is launched in viewModelScope, so it is cancelled if the ViewModel is
            // cleared first.
            viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.RegionPage(deepLinkUrl, it)) }
        }
    }

    override fun notifyClick(
        content: Content,
        contentPosition: Int,
        sliderName: String?,
        zoneProvenance: String?
    ) {
        // Click events reuse the same RegionPage screen as visibility events and add the content,
        // its position and the slider name. zoneProvenance is not used.
        marker?.let {
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.Slider(content, contentPosition, TrackingEvent.Screen.RegionPage(deepLinkUrl, it), sliderName)
            ) }
        }
    }
}
