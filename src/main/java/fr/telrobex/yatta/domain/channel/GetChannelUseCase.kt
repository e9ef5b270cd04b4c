/*
 * Builds the data for a channel screen. The invoke operator picks a page source from the channel
 * id and adjusts playlist types for some channels. It then converts each section through the proxy
 * transformer on the default dispatcher and keeps only the allowed section types. Finally it packs
 * those sections with the synopsis, label, offer and marker into a ChannelResponse, or returns
 * null when no page was found.
 */
package fr.telrobex.yatta.domain.channel

import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.common.domain.repositories.ChannelRepository
import fr.telrobex.common.domain.repositories.PremiereChannelPageRepository
import fr.telrobex.common.domain.utils.playlistPage
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import kotlinx.coroutines.withContext
import fr.telrobex.yatta.domain.section.Section as DomainSection

class GetChannelUseCase(
    private val categoryRepository: CategoryRepository,
    private val channelRepository: ChannelRepository,
    private val premiereChannelPageRepository: PremiereChannelPageRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    dispatcherProvider: DispatcherProvider
) {
    /**
     * The dispatcher is read once from the provider, and both invoke and transformSections switch
     * to it.
     */
    private val dispatcher = dispatcherProvider.default

    // Every playlist that is not an MEA playlist is turned into a France Info playlist.
    private fun normalizeSections(channelPage: Page): List<Section> {
        return channelPage.collections.map { section ->
            if (section is Section.Playlist && section.type == PlaylistType.MEA) {
                section.copy(label = section.label, type = PlaylistType.MEA)
            } else {
                // Sections that are not playlists fall through the elvis and are returned
                // unchanged.
                section.takeIf { it is Section.Playlist }?.let {
                    (it as Section.Playlist).copy(label = it.label, type = PlaylistType.FRANCE_INFO)
                } ?: section
            }
        }
    }

    private fun getChannelSynopsis(channelId: String, page: Page): String? {
        // Only "franceinfo" and "slash" get a synopsis, and only when their page is a DynamicPage;
        // any other channel or page kind yields null.
        return when (channelId) {
            "franceinfo", "slash" -> (page as? Page.DynamicPage)?.synopsis
            else -> null
        }
    }

    /**
     * Invoke drops any transformed section whose type is missing here, and its filter builds this
     * list anew for each section it checks.
     */
    private fun getDisplayedSectionTypes(): List<SectionType> = listOf(
        SectionType.MEA,
        SectionType.LIVE,
        SectionType.HEADLINE_PLAYLIST,
        SectionType.FRANCE_INFO_AUTOMATIC_SECTION,
        SectionType.REGIONS,
        SectionType.OVERSEAS,
        SectionType.HEADLINE_SPONSORED,
    )

    /**
     * Used for "la1ere": REGIONS playlists are retagged OVERSEAS, while other sections keep their
     * type.
     */
    private fun remapRegionsToOverseas(page: Page.DynamicPage?): Page? {
        if (page == null) return null
        val updatedSections = page.collections.map { section ->
            if (section is Section.Playlist && section.type == PlaylistType.REGIONS) {
                section.copy(type = PlaylistType.OVERSEAS)
            } else {
                section
            }
        }
        return page.copy(collections = updatedSections)
    }

    private suspend fun transformSections(collections: List<Section>): List<DomainSection> {
        return withContext(dispatcher) {
            collections.map { proxySectionTransformer.transform(it) }
        }
    }

    suspend operator fun invoke(channelId: String): ChannelResponse? = withContext(dispatcher) {
        // For example, "okoo" loads the "enfants" category page, while an id such as "slash" loads
        // its channel page through playlistPage without normalization.
        val channelPage = when (channelId) {
            "okoo" -> categoryRepository.getCategoryPage("enfants")
            "la1ere" -> remapRegionsToOverseas(premiereChannelPageRepository.getPremierePage())
            else -> channelRepository.getChannelPage(channelId)?.playlistPage()
                ?.let { page ->
                    if (channelId == "franceinfo") page.copy(collections = normalizeSections(page)) else page
                }
        }

        // A null page from any source ends the call with a null response.
        channelPage ?: return@withContext null
        val sections = transformSections(channelPage.collections)
        // Filtering keeps the order the transformer produced.
        val displayed = sections.filter { it.type in getDisplayedSectionTypes() }

        // The offer is only set for a DynamicPage, and these positional arguments must follow the
        // ChannelResponse constructor order.
        ChannelResponse(
            displayed,
            getChannelSynopsis(channelId, channelPage),
            channelPage.label,
            (channelPage as? Page.DynamicPage)?.offer,
            channelPage.markerPiano
        )
    }
}
