/*
 * Turns an Item.Program into the VideoPageUiState for a video page header. Background and category
 * type come from injected mappers. The items are an ordered list of title, a metadata block and a
 * description. The metadata block holds up to two entries, one from metadataUiItems and one from
 * tagTypes. Seasons, episodes and tag labels are localized strings from the ResourcesProvider.
 */
package fr.telrobex.androidtv.common.presentation.base.header.mapper

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.header.extension.addSeparators
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryTypeMapper
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.androidtv.utils.getLogoAsImageAccess
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.utils.capitalized
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Suppress("TooManyFunctions")
class MetadataHeaderProgramMapper(
    private val backgroundItemMapper: BackgroundItemMapper,
    private val resourcesProvider: ResourcesProvider,
    private val categoryTypeMapper: CategoryTypeMapper,
) {

    fun map(item: Item.Program): VideoPageUiState {
        val background = backgroundItemMapper.map(item)
        val categoryType = categoryTypeMapper.map(item.category?.urlComplete)

        // An empty list becomes null here, so listOfNotNull below leaves that entry out instead of
        // adding an empty row.
        val metadataItems = metadataUiItems(item).takeIf { it.isNotEmpty() }?.let { VideoPageUiState.Item.Metas.MetasEntry.Metas(it) }
        val tags = tagTypes(item).takeIf { it.isNotEmpty() }?.let { VideoPageUiState.Item.Metas.MetasEntry.Tags(it) }
        // Items keep the order title, metas, description. A blank title and a null
        // descriptionOrSynopsis are skipped, but the Metas item is always added, even with no
        // entries.
        return VideoPageUiState(
            background = background,
            categoryType = categoryType,
            items = listOfNotNull(
                item.label.takeIf { it.isNotBlank() }?.let { VideoPageUiState.Item.Title(it, maxLines = 1) },
                VideoPageUiState.Item.Metas(
                    listOfNotNull(
                        metadataItems,
                        tags,
                    ).toImmutableList(),
                ),
                descriptionOrSynopsis(item)?.let { VideoPageUiState.Item.Description(it, maxLines = 2) },
            ).toImmutableList(),
        )
    }

    /**
     * Only the first subcategory label and the first production country are shown. The channel
     * entry is left out when the logo lookup with the long selector gives null.
     */
    fun metadataUiItems(item: Item.Program): ImmutableList<MetaDataUiItem> {
        return buildMetadataItems(
            channel = item.getLogoAsImageAccess { long },
            subCategories = item.subCategories?.map { it.label },
            productionCountries = item.productionCountries,
            numberOfSeasons = item.numberOfSeasons,
            numberOfEpisodes = item.totalEpisodes,
        )
    }

    private fun buildMetadataItems(
        channel: ImageAccess?,
        subCategories: List<String>?,
        productionCountries: List<String>?,
        numberOfSeasons: Int?,
        numberOfEpisodes: Int?,
    ): ImmutableList<MetaDataUiItem> {
        // Order is channel, subcategory, country, then season or episode count. Null entries are
        // removed before addSeparators runs, so it only sees the items that are present.
        return listOfNotNull(
            channel?.let { MetaDataUiItem.Channel(it) },
            subCategories?.firstOrNull()?.capitalized()?.let { MetaDataUiItem.Text(it) },
            productionCountries?.firstOrNull()?.capitalized()?.let { MetaDataUiItem.Text(it) },
            seasonOrEpisodeText(numberOfSeasons, numberOfEpisodes),
        ).addSeparators().toImmutableList()
    }

    /**
     * Seasons take priority over episodes. With 3 seasons and 24 episodes, only the seasons text
     * appears. With 0 seasons and 12 episodes, the episodes text appears, because values of 0 or
     * less count as absent. Returns null when neither value is positive.
     */
    private fun seasonOrEpisodeText(
        numberOfSeasons: Int?,
        numberOfEpisodes: Int?,
    ): MetaDataUiItem.Text? {
        val seasons = numberOfSeasons?.takeIf { it > 0 }
        if (seasons != null) {
            // The count picks the plural form and is also passed in the argument list.
            return MetaDataUiItem.Text(
                resourcesProvider
                    .getQuantityString(R.plurals.saisons, seasons, listOf(seasons))
                    .capitalized(),
            )
        }

        val episodes = numberOfEpisodes?.takeIf { it > 0 }
        if (episodes != null) {
            return MetaDataUiItem.Text(
                resourcesProvider
                    .getQuantityString(R.plurals.program_meta_number_of_episodes, episodes, listOf(episodes))
                    .capitalized(),
            )
        }

        return null
    }

    /**
     * Tags come out in a fixed order: sponsored, then prime. With includeSponsored false, a
     * sponsored program yields at most the prime tag.
     */
    fun tagTypes(
        item: Item.Program,
        includeSponsored: Boolean = true,
    ): ImmutableList<TagType> {
        return listOfNotNull(
            if (item.isSponsored && includeSponsored) {
                TagType.Label.Reverse(
                    value = LabelValue(value = resourcesProvider.getString(R.string.tag_sponsored).capitalized()),
                )
            } else {
                null
            },
            if (item.isPrime) {
                TagType.Label.Default(
                    value = LabelValue(value = resourcesProvider.getString(R.string.meta_prime).capitalized()),
                    startIconRes = R.drawable.ic_award_left,
                    endIconRes = R.drawable.ic_award_right,
                )
            } else {
                null
            },
        ).toImmutableList()
    }
}
