package fr.telrobex.androidtv.common.presentation.base.header

import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.header.page.ui.PageCtaListUiState
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The defaults describe a page that is still loading: no background, no CTAs and no items.
 */
data class VideoPageUiState(
    val background: String? = null,
    val categoryType: CategoryType? = null,
    val pageCTAListUiState: PageCtaListUiState? = null,
    val items: ImmutableList<Item> = persistentListOf(),
    val tvUiState: TvUiState = TvUiState.Loading
) {
    interface Item {
        /**
         * Title, Subtitle and Description each default to at most two lines.
         */
        data class Title(val text: String, val maxLines: Int = 2) : Item

        data class Subtitle(val text: String, val maxLines: Int = 2) : Item

        data class Description(val text: String, val maxLines: Int = 2) : Item

        data class Metas(
            val items: ImmutableList<MetasEntry>,
        ) : Item {
            sealed interface MetasEntry {
                data class Tags(
                    val items: ImmutableList<TagType>,
                ) : MetasEntry

                /**
                 * This shares its name with the enclosing Item.Metas, so refer to it as
                 * MetasEntry.Metas to avoid ambiguity.
                 */
                data class Metas(
                    val items: ImmutableList<MetaDataUiItem>,
                ) : MetasEntry
            }
        }

        data class Logo(val url: String?, val contentDescription: String?) : Item
    }
}
