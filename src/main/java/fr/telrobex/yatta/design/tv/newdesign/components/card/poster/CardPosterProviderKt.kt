/*
 * Holds the shared sample text and the top ten preview data for the card poster components. The
 * two constants are reused by CardPosterProvider, and topTenCards wraps the same card content in
 * nine TopTenUiState values that differ only in their TopTenType rank. The JvmName annotation
 * fixes the facade class name, so Java code sees these top-level members as static members of
 * CardPosterProviderKt whatever the file is called.
 */
@file:JvmName("CardPosterProviderKt")

package fr.telrobex.yatta.design.tv.newdesign.components.card.poster

import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.TopTenType

/**
 * As a const val this string is inlined at each Kotlin use site, so callers in other modules pick
 * up a change only when recompiled; it is the contentTitle of every card in this file and in
 * CardPosterProvider.
 */
const val sampleTitle = "Titre de la video sur 2 lignes max"

/**
 * Text wrapped in LabelValue for the Reverse editorial tag; every Reverse tag in this file and in
 * CardPosterProvider uses it.
 */
const val sampleLabel = "Label"

/**
 * Ranks run One through Nine in list order, so list index i holds rank i + 1, e.g. index 4 is
 * TopTenType.Five. Each CardPosterUiState is built from its CardPosterUi alone, so its type is
 * whatever CardPosterUiState defaults to, unlike the provider states, which set a type explicitly.
 * Every entry builds its own CardPosterUi with identical arguments, so changing the sample content
 * means editing all nine blocks or the shared constants.
 */
val topTenCards: List<TopTenUiState> =
    listOf(
        TopTenUiState(
            cardUiState = CardPosterUiState(
                CardPosterUi(
                    contentTitle = sampleTitle,
                    csa = TagType.Icon.Minus10,
                    editorial = TagType.Label.Reverse(LabelValue(value = sampleLabel)),
                    background = ImageAccess.Res(R.drawable.ic_channel_2),
                ),
            ),
            type = TopTenType.One,
        ),
        TopTenUiState(
            cardUiState = CardPosterUiState(
                CardPosterUi(
                    contentTitle = sampleTitle,
                    csa = TagType.Icon.Minus10,
                    editorial = TagType.Label.Reverse(LabelValue(value = sampleLabel)),
                    background = ImageAccess.Res(R.drawable.ic_channel_2),
                ),
            ),
            type = TopTenType.Two,
        ),
        TopTenUiState(
            cardUiState = CardPosterUiState(
                CardPosterUi(
                    contentTitle = sampleTitle,
                    csa = TagType.Icon.Minus10,
                    editorial = TagType.Label.Reverse(LabelValue(value = sampleLabel)),
                    background = ImageAccess.Res(R.drawable.ic_channel_2),
                ),
            ),
            type = TopTenType.Three,
        ),
        TopTenUiState(
            cardUiState = CardPosterUiState(
                CardPosterUi(
                    contentTitle = sampleTitle,
                    csa = TagType.Icon.Minus10,
                    editorial = TagType.Label.Reverse(LabelValue(value = sampleLabel)),
                    background = ImageAccess.Res(R.drawable.ic_channel_2),
                ),
            ),
            type = TopTenType.Four,
        ),
        TopTenUiState(
            cardUiState = CardPosterUiState(
                CardPosterUi(
                    contentTitle = sampleTitle,
                    csa = TagType.Icon.Minus10,
                    editorial = TagType.Label.Reverse(LabelValue(value = sampleLabel)),
                    background = ImageAccess.Res(R.drawable.ic_channel_2),
                ),
            ),
            type = TopTenType.Five,
        ),
        TopTenUiState(
            cardUiState = CardPosterUiState(
                CardPosterUi(
                    contentTitle = sampleTitle,
                    csa = TagType.Icon.Minus10,
                    editorial = TagType.Label.Reverse(LabelValue(value = sampleLabel)),
                    background = ImageAccess.Res(R.drawable.ic_channel_2),
                ),
            ),
            type = TopTenType.Six,
        ),
        TopTenUiState(
            cardUiState = CardPosterUiState(
                CardPosterUi(
                    contentTitle = sampleTitle,
                    csa = TagType.Icon.Minus10,
                    editorial = TagType.Label.Reverse(LabelValue(value = sampleLabel)),
                    background = ImageAccess.Res(R.drawable.ic_channel_2),
                ),
            ),
            type = TopTenType.Seven,
        ),
        TopTenUiState(
            cardUiState = CardPosterUiState(
                CardPosterUi(
                    contentTitle = sampleTitle,
                    csa = TagType.Icon.Minus10,
                    editorial = TagType.Label.Reverse(LabelValue(value = sampleLabel)),
                    background = ImageAccess.Res(R.drawable.ic_channel_2),
                ),
            ),
            type = TopTenType.Eight,
        ),
        TopTenUiState(
            cardUiState = CardPosterUiState(
                CardPosterUi(
                    contentTitle = sampleTitle,
                    csa = TagType.Icon.Minus10,
                    editorial = TagType.Label.Reverse(LabelValue(value = sampleLabel)),
                    background = ImageAccess.Res(R.drawable.ic_channel_2),
                ),
            ),
            type = TopTenType.Nine,
        ),
    )
