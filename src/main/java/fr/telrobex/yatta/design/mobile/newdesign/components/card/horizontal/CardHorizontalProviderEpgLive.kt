/*
 * Feeds Compose previews with two sample states of the horizontal card in its EpgLive form. As a
 * CollectionPreviewParameterProvider, it exposes the list as its values sequence, and the preview
 * tool renders one instance per element, in order. Among the EPG providers here it is the only one
 * that sets cardContentProgress, which CardHorizontalProperties otherwise leaves null.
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

/**
 * Both entries carry TagType.Live as bottom tag and the same duration text. The first also has an
 * icon, the Subtitled and AudioDescription markers, and a CardContentProgress with progress 0.5f,
 * type ProgressBarType.Live and size Small. The second drops all three, so its cardContentProgress
 * stays null and the card can be compared with and without the bar. Changing progress, for example
 * to 0.25f, alters only the first preview.
 */
internal class CardHorizontalProviderEpgLive : CollectionPreviewParameterProvider<CardHorizontalProperties>(
    listOf(
        CardHorizontalProperties(
            cardUi = CardUi(
                imageUrl = "https://via.placeholder.com/300",
                contentTitle = "Titre du programme sur 2 lignes max",
                contentSubTitle = "Titre de la vidéo sur 2 lignes max",
                icon = Icon(R.drawable.ic_minus_16, "icon description"),
            ),
            cardHorizontalUi = CardHorizontalUi(
                metadataUi = MetadataUi(
                    bottomTagType = TagType.Live,
                    diffusionDuration = "1 h 32 min",
                    accessibilityItems = listOf(
                        CardHorizontalType.Legal.Subtitled,
                        CardHorizontalType.Legal.AudioDescription
                    )
                )
            ),
            cardHorizontalType = CardHorizontalType.EpgLive,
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
                contentTitle = "Titre du programme sur 2 lignes max",
                contentSubTitle = "Titre de la vidéo sur 2 lignes max",
            ),
            cardHorizontalUi = CardHorizontalUi(
                metadataUi = MetadataUi(
                    bottomTagType = TagType.Live,
                    diffusionDuration = "1 h 32 min",
                )
            ),
            cardHorizontalType = CardHorizontalType.EpgLive,
            cardShape = CardShape.Default,
        ),
    )
)
