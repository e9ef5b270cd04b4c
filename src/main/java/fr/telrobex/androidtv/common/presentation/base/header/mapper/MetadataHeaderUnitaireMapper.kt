/*
 * Builds the VideoPageUiState for an Item.Unitaire header: background and category type, then
 * title, a metadata block and a description. The metadata text covers channel, subcategory,
 * production year, country and duration. The tag list adds live, CSA rating, accessibility and
 * language markers from the item's flags. Compared with the program header, the title may wrap to
 * two lines. Only the description is used, with no synopsis fallback.
 */
package fr.telrobex.androidtv.common.presentation.base.header.mapper

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.header.extension.addSeparators
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryTypeMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CsaMapper
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.androidtv.utils.DateHelper
import fr.telrobex.androidtv.utils.getLogoAsImageAccess
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.utils.capitalized
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.concurrent.TimeUnit

class MetadataHeaderUnitaireMapper(
    private val backgroundItemMapper: BackgroundItemMapper,
    private val csaMapper: CsaMapper,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val resourcesProvider: ResourcesProvider,
) {

    fun map(item: Item.Unitaire): VideoPageUiState {
        val background = backgroundItemMapper.map(item)
        val categoryType = categoryTypeMapper.map(item.category?.urlComplete)

        // Empty lists become null, so the Metas item holds only entries with content. The Metas
        // item itself is still always added below.
        val metadataItems = metadataUiItems(item).takeIf { it.isNotEmpty() }?.let { VideoPageUiState.Item.Metas.MetasEntry.Metas(it) }
        val tags = tagTypes(item).takeIf { it.isNotEmpty() }?.let { VideoPageUiState.Item.Metas.MetasEntry.Tags(it) }
        return VideoPageUiState(
            background = background,
            categoryType = categoryType,
            items = listOfNotNull(
                item.title.takeIf { it.isNotBlank() }?.let { VideoPageUiState.Item.Title(it, maxLines = 2) },
                VideoPageUiState.Item.Metas(
                    listOfNotNull(
                        metadataItems,
                        tags,
                    ).toImmutableList(),
                ),
                item.description?.takeIf { it.isNotBlank() }?.let { VideoPageUiState.Item.Description(it, maxLines = 2) },
            ).toImmutableList(),
        )
    }

    fun metadataUiItems(item: Item.Unitaire): ImmutableList<MetaDataUiItem> {
        // Each entry is dropped on its own when its source is null or empty. The order channel,
        // subcategory, year, country, duration holds for whatever remains.
        val data = listOfNotNull(
            item.getLogoAsImageAccess { long }?.let { MetaDataUiItem.Channel(it) },
            item.subCategories.firstOrNull()?.label?.capitalized()?.let { MetaDataUiItem.Text(it) },
            item.productionYear?.capitalized()?.let { MetaDataUiItem.Text(it) },
            item.productionCountries.firstOrNull()?.capitalized()?.let { MetaDataUiItem.Text(it) },
            item.duration?.time?.let { MetaDataUiItem.Text(DateHelper.formatDuration(TimeUnit.MILLISECONDS.toMinutes(it).toInt())) },
        )

        return data.addSeparators().toImmutableList()
    }

    /**
     * Tag order is sponsored, live, CSA rating, audio description, subtitles, multiple languages,
     * prime. includeSponsored false removes only the sponsored tag. A null result from csaMapper
     * is dropped like the other absent tags.
     */
    fun tagTypes(
        item: Item.Unitaire,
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
            if (item.isLive) {
                TagType.Label.Live
            } else {
                null
            },
            csaMapper.map(item.csaCode),
            if (item.hasAudioDescription) {
                TagType.Icon.AudioDescription
            } else {
                null
            },
            if (item.hasSubtitles) {
                TagType.Icon.SME
            } else {
                null
            },
            if (item.hasMultipleLanguages) {
                // Unlike the other label tags, this text is not capitalized.
                TagType.Label.Default(value = LabelValue(value = resourcesProvider.getString(R.string.vo_vost)))
            } else {
                null
            },
            if (item.prime) {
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
