package fr.telrobex.yatta.design.mobile.newdesign.components.card.regular

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi

/**
 * Provider for card regular collection preview
 */
class CardRegularProviderCollection : CollectionPreviewParameterProvider<CardUiState.Regular>(
    listOf(
        CardUiState.Regular(CardUi(contentTitle = "Titre de la vidéo sur 2 lignes max", imageUrl = null), CardRegularType.Collection()),
    )
)
