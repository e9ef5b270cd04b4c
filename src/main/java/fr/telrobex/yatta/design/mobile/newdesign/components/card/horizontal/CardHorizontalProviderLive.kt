/*
 * Supplies Compose previews with two sample states of the horizontal card in its Live form. The
 * list is handed to CollectionPreviewParameterProvider, so a preview that takes
 * CardHorizontalProperties via @PreviewParameter is drawn once for each element, in order. Both
 * entries share an empty contentTitle, an icon from ic_minus_16, a time-range text in
 * diffusionDate, and TagType.Live as bottom tag.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardShape
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetadataUi
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * The entries take diffusionResId from the short values of two different DiffusionLogos entries.
 * Only the first adds a CardContentProgress at 0.5f, with the Live bar type and Small size; the
 * second leaves it null, so the pair also contrasts the card with and without a progress bar.
 * Unlike the EPG providers, both entries give their timing through diffusionDate rather than
 * diffusionDuration.
 */
internal class CardHorizontalProviderLive : CollectionPreviewParameterProvider<CardHorizontalProperties>(
    listOf(
        CardHorizontalProperties(
            cardUi = CardUi(
                imageUrl = "https://via.placeholder.com/300",
                contentTitle = "",
                contentSubTitle = "Titre de la vidéo sur 3 lignes max Titre de la vidéo sur 3 lignes",
                diffusionResId = DiffusionLogos.ARTE.short,
                icon = Icon(R.drawable.ic_minus_16, "icon description")
            ),
            cardHorizontalUi = CardHorizontalUi(
                metadataUi = MetadataUi(
                    diffusionDate = "De 00h00 à 00h00",
                    bottomTagType = TagType.Live,
                )
            ),
            cardHorizontalType = CardHorizontalType.Live,
            cardShape = CardShape.Default,
            cardContentProgress = CardContentProgress(
                progress = 0.5f,
                type = ProgressBarType.Live,
                size = ProgressBarSize.Small,
            )
        ),
        CardHorizontalProperties(
            cardUi = CardUi(
                imageUrl = "https://via.placeholder.com/300",
                contentTitle = "",
                contentSubTitle = "Titre de la vidéo sur 3 lignes max Titre de la vidéo sur 3 lignes",
                diffusionResId = DiffusionLogos.FRANCE2.short,
                icon = Icon(R.drawable.ic_minus_16, "icon description")
            ),
            cardHorizontalUi = CardHorizontalUi(
                metadataUi = MetadataUi(
                    diffusionDate = "De 00h00 à 00h00",
                    bottomTagType = TagType.Live,
                )
            ),
            cardHorizontalType = CardHorizontalType.Live,
            cardShape = CardShape.Default,
        ),
    )
)
