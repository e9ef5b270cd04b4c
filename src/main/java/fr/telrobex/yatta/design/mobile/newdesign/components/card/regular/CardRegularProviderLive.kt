package fr.telrobex.yatta.design.mobile.newdesign.components.card.regular

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * Provider for card regular live preview
 */
class CardRegularProviderLive : CollectionPreviewParameterProvider<CardUiState.Regular>(
        listOf(
            CardUiState.Regular(CardUi(contentTitle = "Titre de la vidéo sur 2 lignes max", contentSubTitle = "Sous-titre de la vidéo sur 2 lignes max", contentDiffusion = "Diffusé le 03/03/24 | 1 h 32 min", editorial = TagType.Live, csa = TagType.Legal.Minus10, imageUrl = null, diffusionResId = DiffusionLogos.FRANCE2.long),  CardRegularType.Live),
            CardUiState.Regular(CardUi(contentTitle = "Titre de la vidéo sur 2 lignes max", contentDiffusion = "Diffusé le 03/03/24 | 1 h 32 min", editorial = TagType.Live, imageUrl = null, diffusionResId = DiffusionLogos.FRANCE2.long), CardRegularType.Live),
        )
    )
