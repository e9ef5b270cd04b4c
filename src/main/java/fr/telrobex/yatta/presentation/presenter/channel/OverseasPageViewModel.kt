/*
 * Builds the overseas page from the premiere channel page and tells the view whether that page is
 * editorialized. getPage loads the page, relabels it and passes it to the inherited
 * buildPageState. It then posts a PremiereDisplayState: Editorialized when the page has more than
 * one collection, otherwise the overseas regions mapped through regionTransformer. Screen views
 * and clicks on content or regions are sent as tracking events tagged with the overseas regions
 * screen, each launched on viewModelScope.
 */
package fr.telrobex.yatta.presentation.presenter.channel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.PremiereChannelPageRepository
import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.common.domain.repositories.RegionRepository
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.channel.utils.RegionTransformer
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.page.ImmersivePageViewModel
import kotlinx.coroutines.CoroutineDispatcher

class OverseasPageViewModel(
    private val repository: RegionRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher,
    proxySectionTransformer: ProxySectionTransformer,
    private val premiereChannelPageRepository: PremiereChannelPageRepository,
    private val regionTransformer: RegionTransformer,
) : ImmersivePageViewModel(proxySectionTransformer, dispatcher, sendEventUseCase) {

    /**
     * The view observes this value, and it is set with postValue so getPage can update it from
     * whatever thread it runs on.
     */
    val premiereDisplayState by lazy { MutableLiveData<PremiereDisplayState>() }

    override suspend fun getHandledSectionTypes() = listOf(
        SectionType.HEADLINE_PLAYLIST,
        SectionType.RECOMMENDATIONS,
        SectionType.MEA,
        SectionType.LIVE,
        SectionType.REGIONS,
    )

    override suspend fun getPage(): Page? {
        val initialPage = premiereChannelPageRepository.getPremierePage()
        val page = initialPage?.copy(label = "La 1ère")
        buildPageState(page, true, false)

        // A null page or null collections counts as zero and so takes the regions branch; for
        // example, 2 collections post Editorialized, while 1 or 0 load the regions.
        val collectionsSize = page?.collections?.size ?: 0
        if (collectionsSize > 1) {
            premiereDisplayState.postValue(PremiereDisplayState.Editorialized)
        } else {
            // If the regions come back null, getPage returns null and posts no display state, even
            // though buildPageState has already received the page.
            val state = getRegions()?.let {
                PremiereDisplayState.NotEditorialized(it)
            } ?: return null
            premiereDisplayState.postValue(state)
        }

        return page
    }

    override fun notifyVisibility() {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.OverseasRegionsPage) }
    }

    override fun notifyClick(content: Content, contentPosition: Int, sliderName: String?, zoneProvenance: String?) {
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.Slider(
                content,
                contentPosition,
                TrackingEvent.Screen.OverseasRegionsPage,
                sliderName,
            )
        ) }
    }

    /**
     * Region clicks have no slider name, so null is passed in its place.
     */
    fun notifyClick(region: DisplayableRegion, position: Int) {
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.Slider(
                region,
                position,
                TrackingEvent.Screen.OverseasRegionsPage,
                null,
            )
        ) }
    }

    /**
     * Returns null when the repository returns null; otherwise each region is converted in order.
     */
    private suspend fun getRegions() = repository
        .getRegions(RegionLocation.OVERSEAS)
        ?.map { regionTransformer.getDisplayableRegion(it) }
}
