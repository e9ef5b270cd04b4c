package fr.telrobex.yatta.design.mobile.newdesign.components.card.regular

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * Provider for card regular podcast preview
 */
class CardRegularProviderPodcast : CollectionPreviewParameterProvider<CardUiState.Regular>(
        listOf(
            CardUiState.Regular(CardUi(contentTitle = "titre du podcast", editorial = TagType.Reverse("label"), csa = TagType.Legal.ExplicitContent, imageUrl = null, diffusionResId = DiffusionLogos.FRANCE2.long),  CardRegularType.Podcast(false)),
            CardUiState.Regular(CardUi(contentTitle = "titre du podcast", contentDiffusion = "Diffusé le 03/03/24 | 1 h 32 min", editorial = TagType.Reverse("label"), imageUrl = null, diffusionResId = DiffusionLogos.FRANCE2.long), CardRegularType.Podcast(true), CardContentProgress(0.3f, type = ProgressBarType.Default, size = ProgressBarSize.Small)),
        )
    )
