/*
 * Builds the header state for a program page: a background image, a category type derived from the
 * category URL, and an ordered list of header items. map assembles these items in a fixed order
 * (logo or title, sponsored tag, metadata, prime tag, description) and drops any that are absent.
 * mapItem handles generic items by delegating to the page header mapper, and falls back to a
 * default empty state.
 */
package fr.telrobex.androidtv.program.presentation.ui

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.header.mapper.MetadataHeaderProgramMapper
import fr.telrobex.androidtv.common.presentation.base.header.page.mapper.PageHeaderUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryTypeMapper
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.utils.getBackgroundImageUrl
import fr.telrobex.common.domain.utils.getLogo
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.utils.capitalized
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

class ProgramHeaderMapper(
    val resourcesProvider: ResourcesProvider,
    val metadataHeaderProgramMapper: MetadataHeaderProgramMapper,
    val categoryTypeMapper: CategoryTypeMapper,
    val pageHeaderUiStateMapper: PageHeaderUiStateMapper,
) {

    /**
     * Prime tag: a single Tags entry holding a default label with the capitalized prime string,
     * framed by left and right award icons.
     */
    private fun createPrimeMetas() = VideoPageUiState.Item.Metas(
        persistentListOf(
            VideoPageUiState.Item.Metas.MetasEntry.Tags(
                persistentListOf(
                    TagType.Label.Default(
                        value = LabelValue(
                            value = resourcesProvider.getString(R.string.meta_prime).capitalized()
                        ),
                        startIconRes = R.drawable.ic_award_left,
                        endIconRes = R.drawable.ic_award_right,
                    )
                )
            )
        )
    )

    /**
     * Sponsored tag: a Reverse-style label with the capitalized sponsored string and no icons.
     */
    private fun createSponsoredMetas() = VideoPageUiState.Item.Metas(
        persistentListOf(
            VideoPageUiState.Item.Metas.MetasEntry.Tags(
                persistentListOf(
                    TagType.Label.Reverse(
                        value = LabelValue(
                            value = resourcesProvider.getString(R.string.tag_sponsored)
                                .capitalized(),
                        ),
                    )
                )
            )
        )
    )

    /**
     * With a null program, every program-derived value is null, so the result holds only the
     * category type, with no background and empty items.
     */
    fun map(program: Item.Program?, category: Item.Category?): VideoPageUiState {
        val type = categoryTypeMapper.map(category?.urlComplete)

        val backgroundImage = program?.images?.let { getBackgroundImageUrl(it) }

        val logoUrl = getLogo(program?.images)

        // A logo takes priority over a title. The label goes into the logo item only when it is
        // not blank. Without a logo, a missing or blank label produces no header item at all.
        val headerItem = when {
            logoUrl != null -> VideoPageUiState.Item.Logo(logoUrl, program?.label?.takeIf { it.isNotBlank() })
            else -> program?.label?.takeIf { it.isNotBlank() }?.let { VideoPageUiState.Item.Title(it) }
        }
        // isSponsored == true yields false for a null program, so no tag is made. The same pattern
        // applies to isPrime below.
        val sponsored = program.takeIf { it?.isSponsored == true }?.run { createSponsoredMetas() }
        // Metadata is built for any non-null program.
        val metas = program?.run {
            VideoPageUiState.Item.Metas(
                persistentListOf(
                    VideoPageUiState.Item.Metas.MetasEntry.Metas(
                        metadataHeaderProgramMapper.metadataUiItems(this)
                    )
                )
            )
        }
        val prime = program.takeIf { it?.isPrime == true }?.run { createPrimeMetas() }
        val description = program?.description?.takeIf { it.isNotBlank() }
            ?.let { VideoPageUiState.Item.Description(it) }

        return VideoPageUiState(
            background = backgroundImage,
            categoryType = type,
            items = listOfNotNull(headerItem, sponsored, metas, prime, description).toImmutableList(),
        )
    }

    fun mapItem(item: Item, category: Item.Category?): VideoPageUiState {
        // A null result from the page header mapper becomes a default VideoPageUiState.
        return pageHeaderUiStateMapper.map(item, true, category) ?: VideoPageUiState()
    }
}
