/*
 * Supplies three card poster preview states that share the sample title, the Minus10 csa tag and
 * the ic_channel_2 background, while the CardPosterType changes across Group.Program, Live and
 * Video. They feed CardPosterPreviewCardposterv130CardPosterVideo, where each state's list
 * position becomes its Showkase key index.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.poster

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType

/**
 * The Live state pairs its type with the Live editorial label, while the other two use a Reverse
 * label built from sampleLabel, so the editorial tag varies alongside the type. Adding a state at
 * the end adds a new key; inserting one before others shifts their indexes.
 */
class CardPosterProvider : CollectionPreviewParameterProvider<CardPosterUiState>(
    collection =
        listOf(
            CardPosterUiState(
                cardUi =
                    CardPosterUi(
                        contentTitle = sampleTitle,
                        csa = TagType.Icon.Minus10,
                        editorial = TagType.Label.Reverse(LabelValue(value = sampleLabel)),
                        background = ImageAccess.Res(res = R.drawable.ic_channel_2),
                    ),
                type = CardPosterType.Group.Program,
            ),
            CardPosterUiState(
                cardUi =
                    CardPosterUi(
                        contentTitle = sampleTitle,
                        csa = TagType.Icon.Minus10,
                        editorial = TagType.Label.Live,
                        background = ImageAccess.Res(res = R.drawable.ic_channel_2),
                    ),
                type = CardPosterType.Live,
            ),
            CardPosterUiState(
                cardUi =
                    CardPosterUi(
                        contentTitle = sampleTitle,
                        csa = TagType.Icon.Minus10,
                        editorial = TagType.Label.Reverse(LabelValue(value = sampleLabel)),
                        background = ImageAccess.Res(res = R.drawable.ic_channel_2),
                    ),
                type = CardPosterType.Video,
            ),
        ),
)
