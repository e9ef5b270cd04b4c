/*
 * Holds two sample card states for previewing the horizontal card in its EpgUnavailable form. The
 * Compose preview tool pulls the list through the provider's values sequence and draws one preview
 * per element, in order. Neither entry sets a bottom tag or a progress value.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardShape
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetadataUi

/**
 * The first entry has a program title, an icon from ic_minus_16, and the Subtitled and
 * AudioDescription markers next to the duration. The second passes an empty contentTitle and
 * leaves icon and accessibilityItems unset, so that preview covers the card with only a subtitle
 * and a duration.
 */
internal class CardHorizontalProviderEpgUnavailable : CollectionPreviewParameterProvider<CardHorizontalProperties>(
    listOf(
        CardHorizontalProperties(
            cardUi = CardUi(
                imageUrl = "https://via.placeholder.com/300",
                contentTitle = "Titre du programme sur 2 lignes max",
                contentSubTitle = "Titre de la vidéo sur 2 lignes max",
                icon = Icon(R.drawable.ic_minus_16, "icon description")
            ),
            cardHorizontalUi = CardHorizontalUi(
                metadataUi = MetadataUi(
                    diffusionDuration = "1 h 32 min",
                    accessibilityItems = listOf(
                        CardHorizontalType.Legal.Subtitled,
                        CardHorizontalType.Legal.AudioDescription
                    )
                )
            ),
            cardHorizontalType = CardHorizontalType.EpgUnavailable,
            cardShape = CardShape.Default,
        ),
        CardHorizontalProperties(
            cardUi = CardUi(
                imageUrl = "https://via.placeholder.com/300",
                contentTitle = "",
                contentSubTitle = "Titre de la vidéo sur 2 lignes max",
            ),
            cardHorizontalUi = CardHorizontalUi(
                metadataUi = MetadataUi(
                    diffusionDuration = "1 h 32min",
                )
            ),
            cardHorizontalType = CardHorizontalType.EpgUnavailable,
            cardShape = CardShape.Default,
        ),
    )
)
