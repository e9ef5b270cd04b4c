/*
 * Supplies sample card data for previewing the horizontal card in its Article form. The class
 * extends the Compose tooling CollectionPreviewParameterProvider, whose values sequence yields
 * each list element in order. A preview that takes CardHorizontalProperties through
 * @PreviewParameter is therefore drawn once per entry. The list is built once, when the provider
 * is created.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardShape
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetadataUi
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType

/**
 * Both entries share an empty contentTitle, a long subtitle, the same date text and the Default
 * shape, and neither sets a progress. Only the first adds a Reverse tag with the text "Label" as
 * bottomTagType, so the pair shows the card with and without that tag.
 */
internal class CardHorizontalProviderArticle : CollectionPreviewParameterProvider<CardHorizontalProperties>(
    listOf(
        CardHorizontalProperties(
            cardUi = CardUi(
                imageUrl = "https://via.placeholder.com/300",
                contentTitle = "",
                contentSubTitle = "Titre de la vidéo sur 3 lignes max Titre de la vidéo sur 3 lignes"
            ),
            cardHorizontalUi = CardHorizontalUi(
                metadataUi = MetadataUi(
                    bottomTagType = TagType.Reverse("Label"),
                    diffusionDate = "Publié le 22/12/24"
                )
            ),
            cardHorizontalType = CardHorizontalType.Article,
            cardShape = CardShape.Default,
        ),
        CardHorizontalProperties(
            cardUi = CardUi(
                imageUrl = "https://via.placeholder.com/300",
                contentTitle = "",
                contentSubTitle = "Titre de la vidéo sur 3 lignes max Titre de la vidéo sur 3 lignes"
            ),
            cardHorizontalUi = CardHorizontalUi(
                metadataUi = MetadataUi(
                    diffusionDate = "Publié le 22/12/24"
                )
            ),
            cardHorizontalType = CardHorizontalType.Article,
            cardShape = CardShape.Default,
        ),
    )
)
