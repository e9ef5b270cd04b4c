/*
 * Builds channel card previews by wrapping every DiffusionLogos entry in a
 * CardUiState.Redirect.Channel, in enum declaration order.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.redirect

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * Adding a logo entry adds a preview with no change here.
 */
class CardRedirectChannelProvider : CollectionPreviewParameterProvider<CardUiState.Redirect.Channel>(
        DiffusionLogos.entries.map { CardUiState.Redirect.Channel(it) }
    )
