/*
 * Immutable state for a media metadata header: an optional background string and category, an
 * ordered list of content items, download and header-card states that always have default
 * instances, and a playback button and interactive card that are absent when null. Items form a
 * sealed hierarchy, so a `when` over them can be exhaustive without an else branch, and Metas
 * nests a second sealed level of metadata blocks.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.model

import fr.telrobex.yatta.design.mobile.newdesign.components.buttonplayback.ButtonPlaybackUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.interactive.InteractiveCardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.eventheader.HeaderCardsUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.molecule.models.NewCtaConfig
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * With every parameter defaulted, MetaDataHeaderUiState() gives an empty header with no items and
 * no optional controls.
 */
data class MetaDataHeaderUiState(
    val background: String? = null,
    val categoryType: CategoryType? = null,
    val items: ImmutableList<Item> = persistentListOf(),
    val downloadUiState: DownloadUiState = DownloadUiState(),
    val headerCardsUiState: HeaderCardsUiState = HeaderCardsUiState(),
    val buttonPlaybackUiState: ButtonPlaybackUiState? = null,
    val interactiveCardUiState: InteractiveCardUiState? = null
) {
    sealed interface Item {
        data class Logo(
            val url: String,
            val contentDescription: String,
        ) : Item

        data class Title(
            val text: String,
            val maxLines: Int = 2,
        ) : Item

        data class SubTitle(
            val text: String,
            val maxLines: Int = 2,
        ) : Item

        data class Metas(
            val items: ImmutableList<MetasItem>
        ) : Item {
            /**
             * Each variant wraps its own immutable list, so one Metas entry can hold several
             * differently typed blocks in order.
             */
            sealed interface MetasItem {
                data class HeroMetas(val items: ImmutableList<HeroMetaDataUiItem>) : MetasItem
                data class BodyMetas(val items: ImmutableList<BodyMetaDataUiItem>) : MetasItem
                data class Tags(val items: ImmutableList<TagType>) : MetasItem
                data class Actions(val items: ImmutableList<Action>) : MetasItem
                data class RedirectButton(val items: ImmutableList<NewCtaConfig>) : MetasItem
            }
        }
    }
}
