/*
 * Converts proxy-layer Section variants into the app's domain Section objects by branching on the
 * concrete subtype in transform. Playlist and season items go through ProxyItemTransformer, with
 * the offline video list passed along. Link and error sections get their type from
 * LinkTypeTransformer, and playlists get theirs from PlaylistTypeTransformer. The list overload
 * converts each section independently with the same offline list. No state is kept between calls.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.data.offline.VideoOfflineAndActualVideo
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.section.DisciplinesSection
import fr.telrobex.yatta.domain.section.EventBannerSection
import fr.telrobex.yatta.domain.tag.TagType
import fr.telrobex.yatta.presentation.presenter.event.DisplayableDiscipline
import fr.telrobex.yatta.presentation.view.common.ViewType

class ProxySectionTransformer(
    private val playlistTypeTransformer: PlaylistTypeTransformer,
    private val linkTypeTransformer: LinkTypeTransformer,
    private val itemTransformer: ProxyItemTransformer
) {

    fun transform(sections: List<Section>, offlineVideos: List<VideoOfflineAndActualVideo>? = null) =
        sections.map { transform(it, offlineVideos) }

    /**
     * A null offline list becomes an empty list only for playlists and seasons. Loader becomes a
     * blank domain Section. Error is built from its embedded link, so it comes out exactly like a
     * Link section.
     */
    fun transform(proxySection: Section, offlineVideos: List<VideoOfflineAndActualVideo>? = null) = when (proxySection) {
        is Section.Playlist -> transformPlaylist(proxySection, offlineVideos ?: emptyList())
        is Section.Link -> transformLink(proxySection)
        is Section.Loader -> fr.telrobex.yatta.domain.section.Section()
        is Section.Disciplines -> DisciplinesSection(proxySection.label, proxySection.toDisplayableDisciplines())
        is Section.EventBanner -> EventBannerSection(proxySection.eventBanner)
        is Section.Season -> transformSeason(proxySection, offlineVideos ?: emptyList())
        is Section.Interests -> fr.telrobex.yatta.domain.section.Section().apply {
            // Interests sections carry only a type and origin type, with no title or contents.
            type = SectionType.INTERESTS
            originType = proxySection.type
        }
        is Section.Error -> transformLink(proxySection.link)
    }

    private fun Section.Disciplines.toDisplayableDisciplines() = items.map {
        DisplayableDiscipline(it.id, it.name, it.pictoUrl)
    }

    private fun transformLink(link: Section.Link) = fr.telrobex.yatta.domain.section.Section().apply {
        type = linkTypeTransformer.transform(link.type)
        title = link.label
        this.link = link.url
        this.originType = link.originType
    }

    private fun transformSeason(season: Section.Season, offlineVideoEntities: List<VideoOfflineAndActualVideo>): fr.telrobex.yatta.domain.section.Section {
        return fr.telrobex.yatta.domain.section.Section().apply {
            title = season.label
            type = SectionType.SEASON
            program = season.program?.let(itemTransformer::transform)
            contents = season.items.mapNotNull { itemTransformer.transform(it, offlineVideos = offlineVideoEntities) }
        }
    }

    private fun transformPlaylist(playlist: Section.Playlist, offlineVideoEntities: List<VideoOfflineAndActualVideo>): fr.telrobex.yatta.domain.section.Section {
        return fr.telrobex.yatta.domain.section.Section().apply {
            // A missing playlist id becomes 0.
            headlineId = playlist.id ?: 0
            type = playlistTypeTransformer.transform(playlist.type, playlist.isSponsored, playlist.items.isNullOrEmpty())
            originType = playlist.originType ?: playlist.type.name
            isEditorialized = playlist.isEditorialized
            isSponsored = playlist.isSponsored
            // True only when the final item is a Tag whose type equals the SubTag value; an empty
            // list yields null here, which gives false.
            isLastSubTag = playlist.items.lastOrNull().let { it is Item.Tag && it.type == TagType.SubTag.value }
            // Set only when the last item is a Tag; otherwise this stays null.
            seeMoreThemeUrl = (playlist.items.lastOrNull() as? Item.Tag)?.tagPath
            title = playlist.label
            // Reads type and title assigned just above, so those assignments must come first.
            // Channel sections get no offline videos, and one extra channel is appended: 5 channel
            // items give 6 contents.
            contents = if (type == SectionType.CHANNELS_IN_SEARCH_HOME) {
                playlist.items.mapNotNull {
                    itemTransformer.transform(
                        it,
                        sectionType = type,
                        sectionName = title
                    )
                } + createKidsChannel()
            } else {
                playlist.items.mapNotNull {
                    itemTransformer.transform(
                        it,
                        sectionType = type,
                        sectionName = title,
                        offlineVideos = offlineVideoEntities
                    )
                }
            }
            enableSeeMore = playlist.canSeeMore
            seeMoreUrl = playlist.seeMoreUrl
            link = playlist.link
            program = playlist.program?.let(itemTransformer::transform)
        }
    }

    /**
     * Builds a fixed extra channel with id 0, no image and the code from the companion constant.
     */
    private fun createKidsChannel(): Channel {
        return Channel().apply {
            channelViewType = ViewType.CONTENT_IN_PLAYLIST
            id = 0
            label = "enfants"
            channelCode = kidsChannelCode
            image = null
        }
    }

    companion object {
        private const val kidsChannelCode = "okoo"
    }

}
