/*
 * Turns domain Section playlists into MySpaceSection UI models. The playlist type selects the
 * title, placeholder, optional button text and SectionType, and each item becomes a MySpaceItem
 * with formatted duration, progress and broadcast-date labels. transformToMySpaceVideo first runs
 * the section through ProxySectionTransformer and links each item to the transformed content that
 * has the same id. buildDefaultEmptySections supplies the fixed three-section layout with no
 * items.
 */
package fr.telrobex.yatta.presentation.presenter.myspace.mapper

import androidx.core.text.HtmlCompat
import fr.telrobex.common.data.mappers.LabelStampMapper
import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.CsaUtils
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.domain.section.mapper.ItemTransformerUtils
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.video.utils.PresentableDateUtils
import fr.telrobex.yatta.presentation.presenter.myspace.model.MySpaceItem
import fr.telrobex.yatta.presentation.presenter.myspace.model.MySpaceSection

class MySpaceVideoMapper(
    private val itemTransformerUtils: ItemTransformerUtils,
    private val labelStampMapper: LabelStampMapper,
    private val transformer: ProxySectionTransformer,
) {

    // Remaining minutes to watch, only shown for resumable videos
    private fun getProgressLabel(type: PlaylistType, item: Item): String? {
        if (type != PlaylistType.RESUMABLE_VIDEOS) return null
        // Example: a duration of 3,600,000 ms is 60 minutes, and at 25 percent the result is 60 -
        // 15 = 45, passed to formatDuration. A null percentage gives null. Unitaire truncates the
        // total minutes to an Int before subtracting, while Integral keeps the fractional minutes,
        // so 90,000 ms at 0 percent gives 1 for Unitaire and 1.5, truncated to 1, for Integral.
        return when (item) {
            is Item.Unitaire ->
                ((item.duration?.time ?: 0L) / 1000f / 60f).toInt().let { totalMinutes ->
                    item.percentage?.let {
                        (totalMinutes - totalMinutes / 100f * it).toInt()
                            .let { YattaDateUtils.formatDuration(it) }
                    }
                }

            is Item.Integral ->
                ((item.duration?.time ?: 0L) / 1000f / 60f)
                    .let { totalMinutes ->
                        item.percentage?.let {
                            (totalMinutes - totalMinutes / 100f * it).toInt()
                                .let { YattaDateUtils.formatDuration(it) }
                        }
                    }

            else -> null
        }
    }

    private fun getBroadcastDateLabel(item: Item): String? {
        // A null broadcastBeginDate gives null. Otherwise the date is formatted against the
        // current clock time and whether the item's channel is available, so the label depends on
        // when the mapping runs.
        return when (item) {
            is Item.Unitaire ->
                item.broadcastBeginDate?.let {
                    PresentableDateUtils.getShortBroadcastDate(
                        it,
                        System.currentTimeMillis(),
                        itemTransformerUtils.isChannelAvailable(item.diffusion)
                    )
                }

            is Item.Integral ->
                item.broadcastBeginDate?.let {
                    PresentableDateUtils.getShortBroadcastDate(
                        it,
                        System.currentTimeMillis(),
                        itemTransformerUtils.isChannelAvailable(item.diffusion)
                    )
                }

            else -> null
        }
    }

    private fun getPlaceholderRes(type: PlaylistType): Int {
        // Any playlist type other than programs and resume watching falls back to the my-videos
        // placeholder.
        return when (type) {
            PlaylistType.BOOKMARK_PROGRAMS -> R.string.my_space_my_programs_placeholder
            PlaylistType.RESUMABLE_VIDEOS -> R.string.my_space_resume_watching_placeholder
            else -> R.string.my_space_my_videos_placeholder
        }
    }

    private fun getButtonTextRes(type: PlaylistType): Int? {
        // Only the programs and videos sections get a button, so resume watching and any other
        // type return null.
        return when (type) {
            PlaylistType.BOOKMARK_PROGRAMS -> R.string.my_space_my_programs_placeholder_button_text
            PlaylistType.VIDEOS -> R.string.my_space_my_videos_placeholder_button_text
            else -> null
        }
    }

    private fun getTitleRes(type: PlaylistType): Int {
        return when (type) {
            PlaylistType.BOOKMARK_PROGRAMS -> R.string.my_space_my_programs
            PlaylistType.RESUMABLE_VIDEOS -> R.string.my_space_resume_watching
            else -> R.string.my_space_my_videos
        }
    }

    private fun getSectionType(type: PlaylistType): fr.telrobex.yatta.domain.section.mapper.SectionType {
        // Types other than programs and resume watching map to BOOKMARK_VIDEO, consistent with the
        // title and placeholder fallbacks.
        return when (type) {
            PlaylistType.BOOKMARK_PROGRAMS -> SectionType.BOOKMARK_PROGRAM
            PlaylistType.RESUMABLE_VIDEOS -> SectionType.SEEK_VIDEO
            else -> SectionType.BOOKMARK_VIDEO
        }
    }

    private fun getDurationLabel(item: Item): String? {
        // Integer division truncates, so 150,000 ms gives 2 minutes. A null duration still formats
        // as 0, and item types other than Unitaire and Integral return null.
        return when (item) {
            is Item.Unitaire -> ((item.duration?.time ?: 0L) / 1000 / 60).toInt()
            is Item.Integral -> ((item.duration?.time ?: 0L) / 1000 / 60).toInt()
            else -> null
        }?.let { YattaDateUtils.formatDuration(it) }
    }

    /**
     * The order is resume watching, videos, then programs, each with no items. The view model uses
     * these sections when the use case returns null or an empty list.
     */
    fun buildDefaultEmptySections(): List<MySpaceSection> = listOf(
        MySpaceSection(
            getTitleRes(PlaylistType.RESUMABLE_VIDEOS),
            getPlaceholderRes(PlaylistType.RESUMABLE_VIDEOS),
            getButtonTextRes(PlaylistType.RESUMABLE_VIDEOS),
            getSectionType(PlaylistType.RESUMABLE_VIDEOS),
            emptyList()
        ),
        MySpaceSection(
            getTitleRes(PlaylistType.VIDEOS),
            getPlaceholderRes(PlaylistType.VIDEOS),
            getButtonTextRes(PlaylistType.VIDEOS),
            getSectionType(PlaylistType.VIDEOS),
            emptyList()
        ),
        MySpaceSection(
            getTitleRes(PlaylistType.BOOKMARK_PROGRAMS),
            getPlaceholderRes(PlaylistType.BOOKMARK_PROGRAMS),
            getButtonTextRes(PlaylistType.BOOKMARK_PROGRAMS),
            getSectionType(PlaylistType.BOOKMARK_PROGRAMS),
            emptyList()
        ),
    )

    fun transformToMySpaceVideo(section: Section): MySpaceSection? {
        // The transformer runs before the playlist check, so it also runs for sections that are
        // then rejected.
        val transformedSection =
            transformer.transform(section)
        // Non-playlist sections yield null, which the view model's mapNotNull discards.
        val playlist = section as? Section.Playlist ?: return null
        // Items other than Unitaire, Integral and Program are dropped. Program items fill only the
        // id, image, title, subtitle and content, leaving the other fields at their defaults. A
        // missing 400-width image becomes an empty string, and content is null when no transformed
        // content shares the item's id.
        val items = playlist.items.mapNotNull { item ->
            when (item) {
                is Item.Unitaire -> MySpaceItem(
                    id = item.id,
                    imageUrl = item.images.vignette16x9[ImageDimension.W_400] ?: "",
                    title = item.title,
                    subtitle = HtmlCompat.fromHtml(item.description.orEmpty(), 0).toString(),
                    remainingMinutes = getProgressLabel(playlist.type, item),
                    remainingPercentage = item.percentage ?: 0,
                    broadcastDate = getBroadcastDateLabel(item),
                    duration = getDurationLabel(item),
                    csaRes = CsaUtils.getCsaDrawable(item.csaCode),
                    labelStamp = labelStampMapper(item)?.label,
                    isDownloadable = item.downloadable ?: false,
                    content = transformedSection.contents?.firstOrNull { it.id == item.id }
                )

                is Item.Integral -> MySpaceItem(
                    id = item.id,
                    imageUrl = item.images.vignette16x9[ImageDimension.W_400] ?: "",
                    title = item.program.label,
                    subtitle = item.program.synopsis,
                    remainingMinutes = getProgressLabel(playlist.type, item),
                    remainingPercentage = item.percentage ?: 0,
                    broadcastDate = getBroadcastDateLabel(item),
                    duration = getDurationLabel(item),
                    csaRes = CsaUtils.getCsaDrawable(item.csaCode),
                    labelStamp = labelStampMapper(item)?.label,
                    isDownloadable = item.downloadable ?: false,
                    content = transformedSection.contents?.firstOrNull { it.id == item.id }
                )

                is Item.Program -> MySpaceItem(
                    id = item.id,
                    imageUrl = item.images.vignette16x9[ImageDimension.W_400] ?: "",
                    title = item.label,
                    subtitle = HtmlCompat.fromHtml(item.description.orEmpty(), 0).toString(),
                    content = transformedSection.contents?.firstOrNull { it.id == item.id }
                )

                else -> null
            }
        }

        // A playlist whose items were all dropped still produces a section with an empty item
        // list.
        return MySpaceSection(
            getTitleRes(playlist.type),
            getPlaceholderRes(playlist.type),
            getButtonTextRes(playlist.type),
            getSectionType(playlist.type),
            items
        )
    }
}
