/*
 * Supplies two fixed sample CardHorizontalProperties values for Compose previews. Both use the
 * Video type with the Default shape, and a preview that takes them through @PreviewParameter
 * renders one card per entry, in list order. The first entry sets a title, a subtitle, an icon
 * with its description and an image URL. It also sets a broadcast date and duration, a
 * reverse-style bottom tag and a small default progress bar at 0.5f. The second entry leaves the
 * title empty and sets no icon, tag or progress.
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
 * The list goes to CollectionPreviewParameterProvider, which exposes it as its values sequence, so
 * adding or reordering entries adds or reorders the previews. Both entries use the same type and
 * shape and differ in which optional content they set, so their previews compare a fully filled
 * card with a sparse one.
 */
class CardHorizontalProviderVideo : CollectionPreviewParameterProvider<CardHorizontalProperties>(
    listOf(
        CardHorizontalProperties(
            cardUi = CardUi(
                contentTitle = "Titre de la vidéo sur 2 lignes max",
                contentSubTitle = "Sous-titre de la vidéo sur 2 lignes max",
                icon = Icon(R.drawable.ic_minus_16, "icon description"),
                imageUrl = "https://via.placeholder.com/300",
            ),
            cardHorizontalUi = CardHorizontalUi(
                metadataUi = MetadataUi(
                    diffusionDate = "Diffusé le 22/12/24",
                    diffusionDuration = "1 h 32 min",
                    bottomTagType = TagType.Reverse("Label"),
                ),
            ),
            cardHorizontalType = CardHorizontalType.Video,
            cardShape = CardShape.Default,
            cardContentProgress = CardContentProgress(
                progress = 0.5f,
                type = ProgressBarType.Default,
                size = ProgressBarSize.Small,
            ),
        ),

        CardHorizontalProperties(
            cardUi = CardUi(
                contentTitle = "",
                contentSubTitle = "Sous-titre de la vidéo sur 2 lignes max",
                imageUrl = "https://via.placeholder.com/300",
            ),
            cardHorizontalUi = CardHorizontalUi(
                metadataUi = MetadataUi(
                    diffusionDate = "Diffusé le 22/12/24",
                    diffusionDuration = "1 h 32min",
                ),
            ),
            cardHorizontalType = CardHorizontalType.Video,
            cardShape = CardShape.Default,
        ),
    )
)
