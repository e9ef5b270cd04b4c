package fr.telrobex.yatta.design.mobile.newdesign.components.card.regular

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * Provider for card regular article preview
 */
class CardRegularProviderArticle : CollectionPreviewParameterProvider<CardUiState.Regular>(
        listOf(
            CardUiState.Regular(CardUi(contentTitle = "Titre de l’article sur 4 lignes max. Titre de l’article sur 4 lignes max. Titre de l’article sur 4 lignes max.", contentDiffusion = "Diffusé le 03/03/24 | 1 h 32 min", editorial = TagType.Reverse("Label"), csa = TagType.Legal.Minus10, imageUrl = null, diffusionResId = DiffusionLogos.FRANCE2.long),  CardRegularType.Article),
            CardUiState.Regular(CardUi(contentTitle = "Titre de l’article sur 4 lignes max. Titre de l’article sur 4 lignes max. Titre de l’article sur 4 lignes max.", contentDiffusion = "Diffusé le 03/03/24 | 1 h 32 min", imageUrl = null), CardRegularType.Article),
        )
    )
