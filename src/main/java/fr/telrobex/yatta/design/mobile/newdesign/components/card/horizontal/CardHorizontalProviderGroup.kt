/*
 * Provides two sample inputs for previewing the horizontal card in its Group form. It goes through
 * Compose's CollectionPreviewParameterProvider, which renders one preview per list element, in
 * order. Both entries use an empty contentTitle, a long subtitle and the Default shape.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardShape
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetadataUi
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType

/**
 * Only the metadata differs between the two. The first sets a Reverse tag with the text "Label"
 * and nothing else. The second calls CardHorizontalUi() with no arguments, so every field,
 * metadataUi included, falls back to the defaults that class declares.
 */
internal class CardHorizontalProviderGroup : CollectionPreviewParameterProvider<CardHorizontalProperties>(
    listOf(
        CardHorizontalProperties(
            cardUi = CardUi(
                imageUrl = "https://via.placeholder.com/300",
                contentTitle = "",
                contentSubTitle = "Titre de la vidéo sur 3 lignes max Titre de la vidéo sur 3 lignes"
            ),
            cardHorizontalUi = CardHorizontalUi(
                metadataUi = MetadataUi(
                    bottomTagType = TagType.Reverse("Label")
                )
            ),
            cardHorizontalType = CardHorizontalType.Group,
            cardShape = CardShape.Default,
        ),
        CardHorizontalProperties(
            cardUi = CardUi(
                imageUrl = "https://via.placeholder.com/300",
                contentTitle = "",
                contentSubTitle = "Titre de la vidéo sur 3 lignes max Titre de la vidéo sur 3 lignes"
            ),
            cardHorizontalUi = CardHorizontalUi(
            ),
            cardHorizontalType = CardHorizontalType.Group,
            cardShape = CardShape.Default,
        ),
    )
)
