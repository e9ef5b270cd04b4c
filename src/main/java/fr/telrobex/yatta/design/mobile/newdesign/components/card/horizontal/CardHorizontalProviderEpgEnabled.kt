/*
 * Provides two sample configurations of the horizontal card in its EpgEnabled form for Compose
 * previews. When a preview function receives CardHorizontalProperties via @PreviewParameter, each
 * list element becomes one rendered preview, in list order. Neither entry sets
 * cardContentProgress, so both keep the null default from CardHorizontalProperties.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardShape
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetadataUi
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * The first entry is the fully filled case: a diffusionResId from the short value of a
 * DiffusionLogos entry, an icon built from the ic_minus_16 drawable with a content description, a
 * duration and two accessibility markers, Subtitled then AudioDescription. The second keeps only
 * image, titles and duration, and leaves diffusionResId, icon and accessibilityItems at whatever
 * defaults CardUi and MetadataUi declare.
 */
internal class CardHorizontalProviderEpgEnabled : CollectionPreviewParameterProvider<CardHorizontalProperties>(
    listOf(
        CardHorizontalProperties(
            cardUi = CardUi(
                imageUrl = "https://via.placeholder.com/300",
                contentTitle = "Titre du programme sur 2 lignes max",
                contentSubTitle = "Titre de la vidéo sur 2 lignes max",
                diffusionResId = DiffusionLogos.FRANCE2.short,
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
            cardHorizontalType = CardHorizontalType.EpgEnabled,
            cardShape = CardShape.Default,
        ),
        CardHorizontalProperties(
            cardUi = CardUi(
                imageUrl = "https://via.placeholder.com/300",
                contentTitle = "Titre du programme sur 2 lignes max",
                contentSubTitle = "Titre de la vidéo sur 2 lignes max",
            ),
            cardHorizontalUi = CardHorizontalUi(
                metadataUi = MetadataUi(
                    diffusionDuration = "1 h 32 min",
                )
            ),
            cardHorizontalType = CardHorizontalType.EpgEnabled,
            cardShape = CardShape.Default,
        ),
    )
)
