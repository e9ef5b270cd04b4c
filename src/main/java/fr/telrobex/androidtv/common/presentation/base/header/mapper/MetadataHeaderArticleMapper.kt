/*
 * Builds the header state for an article page. It holds a title, a metas block with a
 * publication-date text and two kinds of tag, and the description. The date and the reading time
 * are put into localized strings from the resources provider and capitalized.
 */
package fr.telrobex.androidtv.common.presentation.base.header.mapper

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.header.extension.addSeparators
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.utils.CommonDateUtils
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.utils.capitalized
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Mapper to convert an [Item.Article] into a [VideoPageUiState].
 */
class MetadataHeaderArticleMapper(
    private val backgroundItemMapper: BackgroundItemMapper,
    private val resourcesProvider: ResourcesProvider,
) {

    /**
     * A null timestamp gives null, which drops the published-at entry; otherwise the result is a
     * day/month/year string with slashes.
     */
    private fun formatDate(timeStamp: Long?): String? = timeStamp?.let {
        CommonDateUtils.getDateFormatFromTimeStamp("dd/MM/yyyy", it)
    }

    /**
     * The list holds at most one entry, so addSeparators returns it unchanged. An article with no
     * first publication date gets an empty list, and its Metas entry is skipped in map.
     */
    private fun createMetaItems(item: Item.Article): ImmutableList<MetaDataUiItem> {
        val date = formatDate(item.firstPublicationDate)
        return listOfNotNull(
            date?.let {
                val publishedAt = resourcesProvider
                    .getString(R.string.published_at, listOf(date))
                    .capitalized()
                MetaDataUiItem.Text(publishedAt)
            },
        ).addSeparators().toImmutableList()
    }

    /**
     * The reverse "to read" label always comes first, so this list is never empty. The default
     * reading-time label follows only when readingTime is set, with the number passed as the
     * string's argument.
     */
    private fun createTagTypes(item: Item.Article): ImmutableList<TagType.Label> {
        return listOfNotNull<TagType.Label>(
            TagType.Label.Reverse(
                LabelValue(
                    value = resourcesProvider.getString(R.string.tag_article_to_read).capitalized(),
                ),
            ),
            item.readingTime?.let { readingTime ->
                val readingTimeMinutes = resourcesProvider.getString(
                   R.string.metadata_reading_time,
                    listOf(readingTime.toString()),
                ).capitalized()
                TagType.Label.Default(
                    LabelValue(value = readingTimeMinutes),
                )
            },
        ).toImmutableList()
    }

    /**
     * The title uses the program label and falls back to the event label only when the program or
     * its label is null. A blank program label is kept and then filtered out, not replaced by the
     * event label. In the metas block, date texts come before tags.
     */
    fun map(item: Item.Article) = VideoPageUiState(
        background = backgroundItemMapper.map(item = item),
        items = listOfNotNull(
            (item.program?.label ?: item.event?.label)?.takeIf { it.isNotBlank() }
                ?.let { VideoPageUiState.Item.Title(it, 1) },
            listOfNotNull(
                createMetaItems(item)
                    .takeIf { it.isNotEmpty() }
                    ?.let(VideoPageUiState.Item.Metas.MetasEntry::Metas),
                createTagTypes(item)
                    .takeIf { it.isNotEmpty() }
                    ?.let(VideoPageUiState.Item.Metas.MetasEntry::Tags),
            ).toImmutableList()
                .let(VideoPageUiState.Item::Metas),
            item.description.takeIf { it.isNotBlank() }
                ?.let { VideoPageUiState.Item.Description(it, 2) },
        ).toImmutableList(),
    )

}
