/*
 * Assembles one complete header state from sample values and renders it through HeaderMetaData.
 * The state is built from the bottom up: tags, hero metas and body metas form one Metas group.
 * That group joins the logo, title and subtitle in the item list. Download and playback states go
 * in as separate fields beside that list, and both callbacks are empty lambdas, so taps do
 * nothing.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonplayback.ButtonPlaybackUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.model.BodyMetaDataUiItem
import fr.telrobex.yatta.design.mobile.newdesign.components.model.HeroMetaDataUiItem
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Builds a header state with logo, title, subtitle and all three meta groups filled with sample
 * data; [PreviewHeaderMetaData] shows it.
 */
@Composable
internal fun PreviewContent() {
        val logoState = MetaDataHeaderUiState.Item.Logo(
            url = "https://via.placeholder.com/300",
            contentDescription = "Logo"
        )
        // joinToString turns the preview word provider's sequence into a single string for the
        // text field.
        val titleState =
            MetaDataHeaderUiState.Item.Title(text = LoremIpsum(5).values.joinToString())
        val subtitleState =
            MetaDataHeaderUiState.Item.SubTitle(text = LoremIpsum(10).values.joinToString())
        // One of each tag variant is included so that they all render side by side; Live and
        // Legal.Minus10 are used without arguments.
        val reverseTag = TagType.Reverse("Tag 1")
        val defaultTag = TagType.Default("Tag 2")
        val telroBexChannelTag = TagType.Channel.France2(onClick = {})
        val kidCategory = TagType.Category(categoryType = CategoryType.Kid(""))
        val tagsMetaState = MetaDataHeaderUiState.Item.Metas.MetasItem.Tags(
            items = persistentListOf(
                reverseTag,
                TagType.Live,
                defaultTag,
                TagType.Legal.Minus10,
                telroBexChannelTag,
                kidCategory
            )
        )
        // listOfNotNull with a single non-null entry gives a one-element list, which
        // toImmutableList converts to the type HeroMetas expects.
        val metaHeroState = listOfNotNull(
            HeroMetaDataUiItem.Channel(resId = DiffusionLogos.FRANCE_TV.short),
        ).toImmutableList()
        val metaHeroesState = MetaDataHeaderUiState.Item.Metas.MetasItem.HeroMetas(
            items = metaHeroState
        )
        // The list keeps its order, so ExpandText comes after the synopsis.
        val metaBodyState = MetaDataHeaderUiState.Item.Metas.MetasItem.BodyMetas(
            items = persistentListOf(
                BodyMetaDataUiItem.Synopsis(text = LoremIpsum(40).values.joinToString()),
                BodyMetaDataUiItem.ExpandText
            )
        )
        // The meta groups appear in this order: tags, then hero metas, then body metas.
        val metas = MetaDataHeaderUiState.Item.Metas(
            items = persistentListOf(
                tagsMetaState,
                metaHeroesState,
                metaBodyState
            )
        )
        // Uses every default: ready state, the full 0-to-1 range and the download icon.
        val downloadUiState = DownloadUiState()
        // A progress of 0.5f marks the resume bar as half played; duration is a fixed text
        // pattern, not a computed time.
        val buttonPlaybackUiState = ButtonPlaybackUiState(
            title = "reprendre",
            subtitle = "S1 E1 - Titre épisode",
            duration = "XX h XX min restantes",
            progress = 0.5f
        )
        // Metas is the last item; download and playback are not part of this list.
        val items = persistentListOf(
            logoState,
            titleState,
            subtitleState,
            metas,
        )
        HeaderMetaData(
            modifier = Modifier.fillMaxWidth(),
            metaData = MetaDataHeaderUiState(
                background = "https://via.placeholder.com/300",
                items = items,
                downloadUiState = downloadUiState,
                buttonPlaybackUiState = buttonPlaybackUiState
            ),
            onActionClick = {},
            onPlaybackClick = {}
        )
}
