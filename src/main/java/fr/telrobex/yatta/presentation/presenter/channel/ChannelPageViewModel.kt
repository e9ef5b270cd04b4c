/*
 * Builds a channel page, then reports screen views and clicks to analytics using the marker taken
 * from that page. getPage fetches from the category repository for okoo and from the channel
 * repository otherwise, builds header state from the fetched page, and rewrites the page for
 * franceinfo and france-4. This class sets the marker only on the channel repository path, and
 * both tracking methods do nothing while it is null.
 */
package fr.telrobex.yatta.presentation.presenter.channel

import android.content.res.Resources
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.common.domain.repositories.ChannelRepository
import fr.telrobex.common.domain.utils.playlistPage
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.page.ImmersivePageViewModel

import kotlinx.coroutines.CoroutineDispatcher

class ChannelPageViewModel(
    private val channelId: String,
    private val deepLinkUrl: String?,
    private val resources: Resources,
    private val channelRepository: ChannelRepository,
    private val categoryRepository: CategoryRepository,
    private val sendEventUseCase: SendEventUseCase,
    proxySectionTransformer: ProxySectionTransformer,
    dispatcher: CoroutineDispatcher,
) : ImmersivePageViewModel(proxySectionTransformer, dispatcher, sendEventUseCase) {

    override suspend fun getPage(): Page? {
        // Only the okoo branch reads the category repository; every other id goes through
        // playlistPage, and a null at any step makes getPage return null.
        return when (channelId) {
            // The Okoo channel is backed by the kids category page
            "okoo" -> (categoryRepository.getCategoryPage("enfants") as Page.DynamicPage?)?.also(::setHeaderBackground)
            else -> channelRepository.getChannelPage(channelId)
                ?.playlistPage()?.also(::setHeaderBackground)
                ?.also {
                    // Header state and marker come from the unmodified playlist page, before the
                    // per-channel rewrite below, so for france-4 the header is built from the
                    // original label rather than the localized title.
                    marker = it.marker
                }
                ?.let { page ->
                    when (channelId) {
                        "franceinfo" -> page.copy(
                            label = page.label,
                            collections = franceInfoSectionsWithMea(page),
                            path = page.path,
                        )

                        "france-4" -> page.copy(
                            label = resources.getString(R.string.title_france_4_channel_page)
                        )

                        else -> page
                    }
                }
        }
    }

    override suspend fun getHandledSectionTypes(): List<SectionType> {
        return listOf(
            SectionType.HEADLINE_PLAYLIST,
            SectionType.MEA,
            SectionType.FRANCE_INFO_AUTOMATIC_SECTION,
            SectionType.REGIONS,
            SectionType.HEADLINE_SPONSORED
        )
    }

    override fun notifyVisibility() {
        // With a null marker no coroutine is launched and no event is sent.
        marker?.let {
            viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.ChannelPage(deepLinkUrl, channelId, marker = it)) }
        }
    }

    override fun notifyClick(
        content: Content,
        contentPosition: Int,
        sliderName: String?,
        zoneProvenance: String?
    ) {
        marker?.let {
            // The click is attributed to the same channel screen event that notifyVisibility
            // sends, with the slider name and content position added.
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.Slider(
                    content,
                    contentPosition,
                    TrackingEvent.Screen.ChannelPage(deepLinkUrl, channelId, marker = it),
                    sliderName
                )
            ) }
        }
    }

    /**
     * Keeps MEA playlists and retypes every other playlist as FRANCE_INFO, leaving non-playlist
     * sections and the order unchanged; playlists typed MEA, A, B become MEA, FRANCE_INFO,
     * FRANCE_INFO.
     */
    private fun franceInfoSectionsWithMea(channelPage: Page) =
        channelPage.collections.map { section ->
            when (section) {
                is Section.Playlist -> {
                    section.copy(
                        type = when (section.type) {
                            PlaylistType.MEA -> PlaylistType.MEA
                            else -> PlaylistType.FRANCE_INFO
                        },
                    )
                }

                else -> section
            }
        }

    /**
     * Called inside also, so its result is discarded and the page itself passes on unchanged.
     */
    private fun setHeaderBackground(page: Page.DynamicPage) = buildPageState(
        page = page,
        extractLogoDescription = true,
        extractSynopsis = true
    )
}
