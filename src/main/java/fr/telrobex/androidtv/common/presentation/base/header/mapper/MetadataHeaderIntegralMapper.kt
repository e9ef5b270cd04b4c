/*
 * Builds the header state of a video page for an integral item, as an ordered list: title,
 * subtitle, a metas block and a description. map assembles that list and calls buildMetas for the
 * channel, subcategory and duration row and buildTags for the badge row; it drops any text entry
 * that is blank or missing and any row that comes out empty. The class keeps no state of its own
 * beyond the injected mappers and the resources provider.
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
import java.util.concurrent.TimeUnit
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class MetadataHeaderIntegralMapper(
    private val backgroundItemMapper: BackgroundItemMapper,
    private val csaMapper: CsaMapper,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val resourcesProvider: ResourcesProvider,
) {

    /**
     * The program label becomes the title and the item title the subtitle, each only when not
     * blank. The Metas entry is always added, even when both of its rows are dropped, in which
     * case it holds an empty list.
     */
    fun map(item: Item.Integral): VideoPageUiState = VideoPageUiState(
        background = backgroundItemMapper.map(item),
        categoryType = categoryTypeMapper.map(item.category?.urlComplete),
        items = listOfNotNull(
            item.program.label.takeIf { it.isNotBlank() }?.let { VideoPageUiState.Item.Title(it, 1) },
            item.title.takeIf { it.isNotBlank() }?.let { VideoPageUiState.Item.Subtitle(it, 2) },
            VideoPageUiState.Item.Metas(
                items = listOfNotNull(
                    buildMetas(item).takeIf(ImmutableList<MetaDataUiItem>::isNotEmpty)?.let { VideoPageUiState.Item.Metas.MetasEntry.Metas(it) },
                    buildTags(item).takeIf(ImmutableList<TagType>::isNotEmpty)?.let { VideoPageUiState.Item.Metas.MetasEntry.Tags(it) },
                ).toImmutableList(),
            ),
            item.description?.takeIf(String::isNotBlank)?.let { VideoPageUiState.Item.Description(it, 2) },
        ).toImmutableList(),
    )

    /**
     * Entries stay in a fixed order (channel logo, first subcategory, duration), and null entries
     * are removed before the list goes through addSeparators. Only the first subcategory is used,
     * and it is left out when there are no subcategories or its label is null.
     */
    private fun buildMetas(item: Item.Integral) = listOfNotNull(
        // The channel meta shows the long variant of the diffusion logo
        item.getLogoAsImageAccess { long }?.let(MetaDataUiItem::Channel),
        item.subCategories.firstOrNull()?.label?.capitalized()?.let(MetaDataUiItem::Text),
        item.duration?.let {
            // it.time is read as milliseconds and truncated to whole minutes before formatting, so
            // 5_400_000 gives 90 and 119_999 gives 1.
            MetaDataUiItem.Text(
                text = DateHelper.formatDuration(
                    TimeUnit.MILLISECONDS.toMinutes(
                        it.time,
                    ).toInt(),
                ),
            )
        },
    ).addSeparators().toImmutableList()

    /**
     * The explicit TagType type argument gives the mixed label and icon entries a common element
     * type. Tags keep this order: sponsored, live, CSA, audio description, subtitles, multiple
     * languages, prime. Any false flag, and a null from csaMapper, leaves its slot out.
     */
    private fun buildTags(item: Item.Integral) = listOfNotNull<TagType>(
        if (item.isSponsored) {
            TagType.Label.Reverse(LabelValue(value = resourcesProvider.getString(R.string.tag_sponsored).capitalized()))
        } else {
            null
        },
        TagType.Label.Live.takeIf { item.isLive },
        csaMapper.map(item.csaCode),
        TagType.Icon.AudioDescription.takeIf { item.hasAudioDescription },
        TagType.Icon.SME.takeIf { item.hasSubtitles },
        if (item.hasMultipleLanguages) {
            // Unlike the sponsored and prime labels, this resource string is shown without
            // capitalizing.
            TagType.Label.Default(LabelValue(value = resourcesProvider.getString(R.string.vo_vost)))
        } else {
            null
        },
        if (item.prime) {
            // The prime label carries one award icon at its start and a second at its end.
            TagType.Label.Default(
                LabelValue(value = resourcesProvider.getString(R.string.meta_prime).capitalized()),
                startIconRes = R.drawable.ic_award_left,
                endIconRes = R.drawable.ic_award_right,
            )
        } else {
            null
        },
    ).toImmutableList()
}
